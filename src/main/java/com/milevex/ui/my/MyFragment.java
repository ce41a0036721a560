/*
 * Runs the "my" tab: it shows the user saved in preferences and opens the profile, QR code,
 * certificate check, settings and record pages. It also runs a scan-to-attend chain: a permission
 * request, then one AMap location fix, then the scanner activity, then QR parsing in
 * onActivityResult. That chain ends in either a direct attendance call on the injected presenter
 * or a photo dialog, whose compressed image is submitted after the presenter fetches server time.
 * The fields userid, result, address, latitude, longitude and imagePath are filled along that
 * chain and read back through attendance(). Uploading pending learning records reports back
 * through mHandler, and one shared ProgressDialog serves every startLoading and endLoading call.
 */
package com.milevex.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.UserInfoBean;
import com.milevex.fragment.BaseAppFragment;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.listener.ClickProxy;
import com.milevex.permission.DefaultRationale;
import com.milevex.permission.PermissionSetting;
import com.milevex.ui.CaptureActivity;
import com.milevex.ui.H5Activity;
import com.milevex.ui.SetActivity;
import com.milevex.ui.UserInfoActivity;
import com.milevex.ui.my.zsyz.ZSCheckActivity;
import com.milevex.util.GlideCacheUtil;
import com.milevex.util.NetWorkUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.UploadVideoAndPDFTimeUtil;
import com.milevex.util.Util;
import com.milevex.util.WaitDialog;
import com.milevex.view.GlideCircleTransform;
import com.milevex.view.GlideRoundTransform;
import com.lihaodong.sneaker.SneakerUtil;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;

import javax.inject.Inject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的（主界面）
 */
public class MyFragment extends BaseAppFragment implements View.OnClickListener, MyContract.BaseView {
    /**
     * Request codes that let onActivityResult tell apart the scanner result (1), the profile
     * screen result (2) and the return from permission settings (300).
     */
    private final static int SCANNIN_GREQUEST_CODE = 1;
    private final static int USERHEAD_GREQUEST_CODE = 2;
    private final static int REQUEST_CODE_SETTING = 300;
    private TextView tv_username, tv_loginname;
    /**
     * Login state is read in onResume; onClick uses this cached value, so a login or logout only
     * takes effect here after the next resume.
     */
    private boolean flag;
    /**
     * Set only when onResume finds the user logged in; otherwise it keeps its last value, which is
     * null on a fresh fragment.
     */
    private String userid;
    private ImageView iv_head_icon, iv_my_take_photo;
    private PerferencesUtil perferencesUtil;
    /**
     * result holds the last scanned text, which attendance() sends as content; imagePath holds the
     * compressed photo and is null whenever no photo is pending.
     */
    private String result, imagePath;//二维码扫描结果、图片路径
    private View mRootView;
    /**
     * Kept as a field so attendanceTip can close the photo dialog after the attendance answer
     * arrives.
     */
    private Dialog takeDialog;//拍照选择框
    private Rationale mRationale;
    private PermissionSetting mSetting;
    private WaitDialog mWaitDialog;

    /**
     * Starts empty so the photo dialog shows the location warning until a fix supplies an address;
     * latitude and longitude stay null until the first successful fix.
     */
    private String address = "";
    private String latitude, longitude;
    private UploadManager uploadManager;

    /**
     * Filled in onCreate by the Dagger component, built with a module that receives this fragment
     * as its view.
     */
    @Inject
    MyPresenter mPresenter;

    /**
     * Plain factory; no arguments bundle is attached.
     */
    public static MyFragment getInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any click handler calls mPresenter, so it happens first in
        // onCreate.
        DaggerMyComponent.builder().myModule(new MyModule(this)).build().inject(this);
        // The application context is used so the location client does not hold on to the hosting
        // activity.
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // High accuracy, one fix taking the latest result, a reverse-geocoded address, mock
        // locations refused, a 10000 ms network timeout and no cached fix, so each scan starts
        // from a fresh position.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setHttpTimeOut(10000);
        mLocationOption.setLocationCacheEnable(false);
        mSetting = new PermissionSetting(getActivity());
        mRationale = new DefaultRationale();
        // Created once and handed out unchanged by uploadManager().
        uploadManager = new UploadManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root of fragment_my are not resolved
        // against a container.
        mRootView = inflater.inflate(R.layout.fragment_my, null);
        RelativeLayout rl_my_ewm = mRootView.findViewById(R.id.rl_my_ewm);
        RelativeLayout rl_my_xfcx = mRootView.findViewById(R.id.rl_my_zsyz);
        RelativeLayout rl_my_bdxxk = mRootView.findViewById(R.id.rl_my_nrgx);
        RelativeLayout rl_my_sz = mRootView.findViewById(R.id.rl_my_sz);
        RelativeLayout rl_my_bkmx = mRootView.findViewById(R.id.rl_my_bkmx);
        RelativeLayout rl_my_sctb = mRootView.findViewById(R.id.rl_my_sctb);
        LinearLayout ll_login = mRootView.findViewById(R.id.ll_login);
        tv_username = mRootView.findViewById(R.id.tv_username);
        tv_loginname = mRootView.findViewById(R.id.tv_loginname);
        iv_head_icon = mRootView.findViewById(R.id.iv_head_icon);

        //登录
        ll_login.setOnClickListener(this);
        //二维码
        rl_my_ewm.setOnClickListener(this);
        rl_my_bkmx.setOnClickListener(this);
        //证书查验
        rl_my_xfcx.setOnClickListener(this);
        //同步学习记录
        rl_my_bdxxk.setOnClickListener(this);
        //设置
        rl_my_sz.setOnClickListener(this);
        //上传学习记录
        rl_my_sctb.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs network. When MyApplication.isUpload is true an upload is already running,
                // so only a toast is shown. Otherwise the loading dialog opens and mHandler is
                // passed to the upload utility; handler cases 1 to 3 each close the dialog.
                if (Util.isNetwork(mContext)) {
                    if (MyApplication.isUpload) {
                        ToastUtils.info(getString(R.string.upload_learn_record));
                    } else {
                        startLoading(getString(R.string.upload_learn_record));
                        UploadVideoAndPDFTimeUtil.uploadNoNetTime(getActivity(), mHandler,userid);
                    }
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
            }
        }));
        //扫一扫
        mRootView.findViewById(R.id.iv_right).setOnClickListener(v -> {
            // Only the analytics event and the permission check happen here; the scanner itself is
            // opened later from the location listener.
            if (NetWorkUtils.isNetWorkAvailable(mContext)) {
                MobclickAgent.onEvent(mContext, "event_scanQRCode");
                requestBasicPermission();
            } else {
                ToastUtils.error(getString(R.string.no_network));
            }
        });
        return mRootView;
    }

    @Override
    public void onResume() {
        // Runs on every return to the tab, so profile text and avatar always reflect the current
        // preferences.
        super.onResume();
        MobclickAgent.onPageStart("我的");
        perferencesUtil = PerferencesUtil.getinstance(mContext);
        flag = perferencesUtil.getBoolean("isLogin", false);
        if (flag) {
            userid = perferencesUtil.getString("userid", "");
            tv_username.setText(perferencesUtil.getString("username", "未设置用户名"));
            tv_loginname.setText(perferencesUtil.getString("loginname", ""));
            setHeadImage();
        } else {
            tv_username.setText("未登录");
            tv_loginname.setText("未登录，登录可使用更多功能");
            glideRequest.load(R.drawable.login_default).into(iv_head_icon);
        }
    }

    /**
     * Clearing Glide's disk cache and skipping the memory cache forces the picture at the stored
     * URL to be fetched again, so a changed avatar under the same URL shows up. An empty or broken
     * URL falls back to the default drawable.
     */
    private void setHeadImage() {
        String imageUrl = perferencesUtil.getString("imageurl", "");
        GlideCacheUtil.getInstance().clearImageDiskCache(mContext);
        glideRequest.load(imageUrl).skipMemoryCache(true)
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.login_default)
                .error(R.drawable.login_default)
                .into(iv_head_icon);
    }

    @Override
    public void onClick(View v) {
        // Entries that need the server check connectivity first and toast instead of navigating;
        // certificate check and settings open without a check.
        switch (v.getId()) {
            case R.id.ll_login:
                // A logged-in user gets the profile via getUserInfo; anyone else goes to the login
                // route.
                if (flag) {
                    if (Util.isNetwork(mContext)) {
                        getUserInfo(userid);
                    } else {
                        ToastUtils.error(getString(R.string.no_network));
                    }
                } else {
                    ARouter.getInstance().build("/app/login").navigation();
                }
                break;
            case R.id.rl_my_ewm:
                if (Util.isNetwork(mContext)) {
                    ARouter.getInstance().build("/app/my/activity_qrcode").navigation();
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
                break;
            case R.id.rl_my_zsyz:
                Intent zsIntent = new Intent(mContext, ZSCheckActivity.class);
                startActivity(zsIntent);
                break;
            case R.id.rl_my_bkmx:
                if (Util.isNetwork(mContext)) {
                    ARouter.getInstance().build("/app/my/activity_bkmx").navigation();
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
                break;
            case R.id.rl_my_nrgx:
                if (flag) {
                    startLoading("正在同步学习记录...");
                    // No request is made: message 2 (sync complete) ends the loading 3 s later.
                    mHandler.postDelayed(() -> mHandler.sendEmptyMessageDelayed(2, 2000), 1000);
                } else {
                    // 1033 is the same code that mHandler handles by opening the login route.
                    PromptManager.PromptDialog(getActivity(), mContext.getString(R.string.login_prompt), "马上登录", "取消", 1033);//登录提示框
                }
                break;
            case R.id.rl_my_sz:
                Intent setIntent = new Intent(mContext, SetActivity.class);
                startActivity(setIntent);
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so its messages run there and
     * may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    endLoading();
                    // arg1 is the total and arg2 the count uploaded; with arg1 = 10 and arg2 = 7
                    // the dialog reports 3 failed records.
                    int totalSize = msg.arg1;
                    int currentSize = msg.arg2;
                    //提示有数据上传失败
                    showMessage("温馨提示", (totalSize - currentSize) + "条记录上传失败，请稍后重试");
                    break;
                case 2:
                    //同步完成
                    endLoading();
                    SneakerUtil.showSneakerToast(getActivity(), getString(R.string.upload_learn_record_success), 1);
                    break;
                case 3:
                    endLoading();
                    ToastUtils.normal("没有待上传学习记录");
                    break;
                case 1033:
                    ARouter.getInstance().build("/app/login").navigation();
                    break;
            }
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any exception in this case goes to the catch and shows the invalid-code message.
            // That includes missing extras or QR JSON without "type", whose null Integer fails on
            // unboxing.
            case SCANNIN_GREQUEST_CODE: //扫码
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Bundle bundle = data.getExtras();
                        result = bundle.getString("result");
                        if (!TextUtils.isEmpty(result)) {
                            //判断是否登录
                            Boolean isLogin = PerferencesUtil.getinstance(getActivity()).getBoolean("isLogin", false);
                            if (isLogin) {
                                // The contains test is only a loose pre-filter, and the exact
                                // first-segment check below decides. For example, "Course|12"
                                // passes both, while "MyCourse|12" passes this test but gets the
                                // not-dedicated-code message.
                                if (result.contains("Training") || result.contains("Project") || result.contains("Course") || result.contains("User") || result.contains("Attendance")) {
                                    String[] resultData = result.split("\\|");//判断二维码是否正确

                                    //检测网络
                                    if (!Util.isNetwork(mContext)) {
                                        ToastUtils.normal(getString(R.string.no_network));
                                        return;
                                    }

                                    if (resultData.length == 0) {
                                        showMessage("温馨提示", "二维码有误,请尝试更换二维码");
                                        break;
                                    } else if (resultData[0].equals("Training") || resultData[0].equals("Project") || resultData[0].equals("Course") || resultData[0].equals("User") || resultData[0].equals("Attendance")) {
                                        //判断二维码类型
                                        if (result.contains("$")) {
                                            // The text after the last '$' is parsed as JSON.
                                            // "Attendance|7${"type":1}" yields type 1 and opens
                                            // the photo dialog, while any other type submits
                                            // attendance at once with no image. If '$' is the
                                            // final character, nothing happens.
                                            int index = result.lastIndexOf('$');
                                            if (index > -1 && index < result.length() - 1) {
                                                String jsonString = result.substring(index + 1);
                                                JSONObject jsonObject = JSON.parseObject(jsonString);
                                                int type = jsonObject.getInteger("type");
                                                switch (type) {
                                                    case 1://跳转拍照
                                                        showDialog();
                                                        break;
                                                    default:
                                                        //请求网络考勤
                                                        mPresenter.attendance(userid, latitude, longitude, address, result, null);
                                                        break;
                                                }
                                            }
                                        } else {//请求网络考勤
                                            // A code without '$' submits attendance directly with
                                            // the stored location and the full scan text.
                                            mPresenter.attendance(userid, latitude, longitude, address, result, null);
                                        }
                                    } else {
                                        showMessage("温馨提示", "非医博士专用二维码，请尝试更换！");
                                    }
                                } else if (Util.isUrl(result)) {
                                    showScan(result);
                                } else {
                                    showMessage("扫描结果", result);
                                }
                            } else {
                                // Logged-out users can still open URLs or read plain text, but
                                // attendance codes only produce the login-needed notice.
                                if (result.contains("Training") || result.contains("Project") || result.contains("Course") || result.contains("User") || result.contains("Attendance")) {
                                    showMessage("温馨提示", "您还没有登录，无法进行考勤");
                                } else if (Util.isUrl(result)) {
                                    showScan(result);
                                } else
                                    showMessage("扫描结果", result);
                            }
                        } else {
                            showMessage("温馨提示", "二维码有误,请尝试更换二维码");
                        }
                    } catch (Exception e) {
                        showMessage("温馨提示", "二维码有误,请尝试更换二维码");
                    }
                }
                break;
            case USERHEAD_GREQUEST_CODE: //头像
                // The profile screen came back with OK, so the avatar is reloaded; any exception
                // falls back to the default image.
                if (resultCode == Activity.RESULT_OK) {
                    //异常刷新失败
                    try {
                        setHeadImage();
                    } catch (Exception e) {
                        glideRequest.load(R.drawable.login_default).into(iv_head_icon);
                    }
                }
                break;
            case REQUEST_CODE_SETTING:
                // Coming back from system permission settings re-runs the check, so a newly
                // granted permission goes straight on to locating.
                requestBasicPermission();
                break;
        }
    }


    /**
     * 拍照
     */
    private void showDialog() {
        // A fresh dialog is built on each call and cannot be cancelled, so the user must leave
        // through OK, cancel or a finished attendance.
        @SuppressLint("InflateParams") View alertDialogView = getLayoutInflater().inflate(R.layout.my_qr_take_photo, null, false);
        iv_my_take_photo = alertDialogView.findViewById(R.id.iv_my_take_photo);
        Button bt_my_take_photo_ok = alertDialogView.findViewById(R.id.bt_my_take_photo_ok);
        Button bt_my_take_photo_cacel = alertDialogView.findViewById(R.id.bt_my_take_photo_cacel);
        TextView tv_my_take_photo_address = alertDialogView.findViewById(R.id.tv_my_take_photo_address);
        AlertDialog.Builder takeAlertDialog = new AlertDialog.Builder(getActivity());
        takeAlertDialog.setCancelable(false);
        takeAlertDialog.setView(alertDialogView);
        takeDialog = takeAlertDialog.create();
        takeDialog.show();

        //点击拍照
        iv_my_take_photo.setOnClickListener(view -> {
            takePhoto();
        });
        //点击确定
        bt_my_take_photo_ok.setOnClickListener(view -> {
            // OK needs a compressed photo. It then shows loading and asks the presenter for server
            // time; endLoading, which onFailed and onSuccess both call, closes the loading dialog.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.normal("照片为空，请拍照");
            } else {
                startLoading("");
                //获取服务器时间
                mPresenter.getServiceTime();
            }
        });

        //点击取消
        bt_my_take_photo_cacel.setOnClickListener(view -> {
            // Cancel discards the photo path so a later dialog does not reuse it.
            if (takeDialog != null) {
                imagePath = null;
                takeDialog.dismiss();
            }
        });
        //显示地址
        tv_my_take_photo_address.setText(TextUtils.isEmpty(address) ? "系统无法获取您当前的位置，为了不影响考勤，请在设置中开启定位服务！" : address);
    }

    /**
     * 显示扫描到的内容
     */
    private void showScan(String message) {
        // setCanceledOnTouchOutside(true) turns cancelling back on, so an outside tap still
        // dismisses this dialog despite setCancelable(false). The H5 page opens only with network.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.scan_result)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("前往", (dialog, id) -> {
                    if (Util.isNetwork(mContext)) {
                        H5Activity.start(mContext, "扫描结果", message);
                    } else {
                        ToastUtils.normal(getString(R.string.no_network));
                    }
                })
                .setNegativeButton("取消", (dialog, id) -> {
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * 获取用户详情
     */
    public void getUserInfo(String userid) {
        // GET with the UserId parameter. On state "success" the info object becomes a UserInfoBean
        // passed to UserInfoActivity, which is started for a result so that its OK return
        // refreshes the avatar.
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.INSTANCE.getGET_USER_INFO(), RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("UserId", userid);
        NoHttpUtils.getInstance().add(mContext, "正在获取用户详情...", false, 0, request, new HttpListener<JSONObject>() {

            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject jsonObject = response.getResult();
                    if (jsonObject != null) {
                        if ("success".equals(jsonObject.getString("state"))) {
                            UserInfoBean userInfoBean = jsonObject.getObject("info", UserInfoBean.class);
                            //传递数据
                            Intent intent = new Intent();
                            intent.setClass(mContext, UserInfoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("UserInfo", userInfoBean);
                            startActivityForResult(intent, USERHEAD_GREQUEST_CODE);
                        } else if ("fail".contains(jsonObject.getString("state"))) {
                            String info = jsonObject.getString("info");
                            ToastUtils.error(info);
                            perferencesUtil.clear();
                            tv_username.setText("未登录");
                            tv_loginname.setText("未登录，登录可使用更多功能");
                            glideRequest.load(R.drawable.login_default).into(iv_head_icon);
                        }
                    } else {
                        ToastUtils.error("获取用户信息失败！");
                    }
                } catch (Exception e) {
                    // Parsing errors and a null body both end in the same generic failure toast.
                    e.printStackTrace();
                    ToastUtils.error("获取用户信息失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                // Called when the request itself does not complete, as opposed to a server "fail"
                // state.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    protected void loadData() {

    }

    /**
     * 检测基本权限
     */
    private void requestBasicPermission() {
        // Storage, camera and location are requested together. Granting them shows a
        // non-cancelable wait dialog and starts one location fix. A denial marked as always-denied
        // opens the settings prompt, and a plain denial does nothing.
        AndPermission.with(this)
                .permission(
                        Permission.Group.STORAGE,
                        Permission.Group.CAMERA,
                        Permission.Group.LOCATION)
                .rationale(mRationale)
                .onGranted(permissions -> {
                    mWaitDialog = new WaitDialog(getActivity(), "正在定位，请稍候...");
                    mWaitDialog.setCancelable(false);
                    mWaitDialog.show();
                    startLocation();
                })
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                        mSetting.showSetting(permissions);
                    }
                })
                .start();
    }

    /**
     * 高德定位服务
     */
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 开始定位
     */
    public void startLocation() {
        // The options are applied again on each start before the client runs.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void onDestroy() {
        // Releases the AMap client created in onCreate.
        super.onDestroy();
        //销毁定位客户端
        mLocationClient.onDestroy();
    }

    //定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The wait dialog closes on every callback, whether the fix succeeded or not.
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
            if (null != aMapLocation) {
                // Error code 0 means success. The coordinates are stored as strings, and the
                // scanner opens with the address for display and reports back through
                // SCANNIN_GREQUEST_CODE.
                if (aMapLocation.getErrorCode() == 0) {
                    address = aMapLocation.getAddress();
                    latitude = "" + aMapLocation.getLatitude();
                    longitude = "" + aMapLocation.getLongitude();
                    Logger.d("======位置：" + address + "  纬度：" + latitude + "  经度：" + longitude);
                    if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address)) {
                        showMessage("温馨提示", "系统无法获取您当前的位置，为了不影响考勤，请在设置中开启定位服务！");
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CaptureActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("address", address);
                        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }
                } else {
                    // On error the address is cleared, but latitude and longitude keep any earlier
                    // fix. The scanner still opens with the warning text, so scanning is not
                    // blocked by a failed location.
                    address = "";
                    //定位失败
                    Logger.e("ixrerix Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    Intent intent = new Intent();
                    intent.setClass(mContext, CaptureActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("address", "系统无法获取您当前的位置，为了不影响考勤，请在设置中开启定位服务！");
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                }
                //定位完成后，停止定位
                stopLocation();
            }

        }
    };


    /**
     * 默认的加载框
     */
    ProgressDialog dialog;

    @Override
    public void startLoading(String message) {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        // A null message keeps the previous title and an empty one uses the default text. The back
        // key can cancel the dialog, but an outside tap cannot.
        if (message != null) {
            dialog.setTitle(TextUtils.isEmpty(message) ? "正在加载中..." : message);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(dialog -> {
        });
        dialog.show();
    }

    @Override
    public void endLoading() {
        // Does nothing if no loading dialog was ever created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 温馨提示弹框
     */
    protected void showMessage(String title, String message) {
        // Shared prompt for all notices. As with showScan, setCanceledOnTouchOutside(true) lets an
        // outside tap close it.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("确定", (dialog, id) -> {

                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * 拍照
     */

    public void takePhoto() {
        try {
            // The Album camera returns the photo path. Luban leaves files of 100 KB or less
            // uncompressed, writes into the configured image directory and filters out empty and
            // .gif paths. The resulting file becomes imagePath and appears rounded in the photo
            // dialog.
            Album.camera(this)
                    .image()
                    .onResult(result -> {
                        if (!TextUtils.isEmpty(result)) {
                            Luban.with(getActivity())
                                    .load(result)
                                    .ignoreBy(100)
                                    .setTargetDir(Config.INSTANCE.getIMAGE_PATH())
                                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            startLoading("");
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            endLoading();
                                            imagePath = file.getAbsolutePath();
                                            glideRequest.load(file).transform(new GlideRoundTransform(getContext()))
                                                    .placeholder(R.mipmap.icon_my_take_photo)
                                                    .error(R.mipmap.icon_my_take_photo)
                                                    .into(iv_my_take_photo);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed compression clears imagePath, so OK will
                                            // ask for a new photo.
                                            imagePath = null;
                                            iv_my_take_photo.setBackgroundResource(R.mipmap.icon_my_take_photo);
                                            ToastUtils.normal("初始化图片失败");
                                        }
                                    }).launch();
                        }
                    })
                    .start();
        } catch (Exception e) {
            // Any exception while starting the camera is reduced to a toast.
            ToastUtils.normal("图片错误");
        }
    }

    @Override
    public void onFailed(String msg) {
        // Presenter error callback: it closes loading and shows the message text.
        endLoading();
        ToastUtils.normal(msg);
    }

    @Override
    public void onSuccess(String msg) {
        // Presenter success callback: it only closes loading.
        endLoading();

    }

    @Override
    public void attendanceTip(String msg) {
        //如果是弹出图片，考勤完成，
        try {
            // Errors on dismiss are ignored so that imagePath is still cleared and the message
            // still shown, leaving the next photo attendance to start empty.
            if (takeDialog != null) {
                takeDialog.dismiss();
            }
        } catch (Exception e) {

        }
        imagePath = null;
        showMessage("温馨提示", msg);
    }

    @Override
    public Context context() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public UploadManager uploadManager() {
        return uploadManager;
    }

    @Override
    public Attendance attendance() {
        // Builds a new snapshot from the current fields on each call; imagePath is null for
        // attendance submitted without a photo.
        Attendance attendance = new Attendance();
        attendance.userId=userid;
        attendance.latitude=latitude;
        attendance.longitude=longitude;
        attendance.content=result;
        attendance.address=address;
        attendance.imagePath=imagePath;
        return attendance;
    }

}
