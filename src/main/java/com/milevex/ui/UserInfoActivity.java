/*
 * Shows the current user's profile and starts the screens that edit it. On creation it copies the
 * UserInfoBean passed in the intent into shared preferences. From then on most displayed fields
 * are read back from preferences in setView, which runs on every resume, so any preference values
 * changed while another screen was on top appear on return. Selecting profession, title or person
 * type first fetches the option list from the server. That list is stored in a shared static list
 * on the application class, and then the matching edit screen is started with the currently saved
 * id. The handler offers a second path that parses a JSON list and chooses the edit screen from
 * the flag field.
 */
package com.milevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.MajorOne;
import com.milevex.bean.PersonType;
import com.milevex.bean.TechnicalBean;
import com.milevex.bean.TechnicalTitle;
import com.milevex.bean.UserInfoBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.GsonUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.view.GlideCircleTransform;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_user_loginname)
    TextView tv_user_loginname;//用户登录名
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;//头像
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;//姓名
    @BindView(R.id.tv_user_sjh)
    TextView tv_user_sjh;//手机号
    @BindView(R.id.tv_user_xb)
    TextView tv_user_xb;//性别
    @BindView(R.id.tv_user_dw)
    TextView tv_user_dw;//单位
    @BindView(R.id.tv_user_zjlx)
    TextView tv_user_zjlx;//证件类型
    @BindView(R.id.tv_user_zjhm)
    TextView tv_user_zjhm;//证件号码
    @BindView(R.id.tv_user_adress)
    TextView tv_user_adress;//地址
    @BindView(R.id.tv_user_rylb)
    TextView tv_user_rylb;//人员类别
    @BindView(R.id.tv_user_zy)
    TextView tv_user_zy;//专业
    @BindView(R.id.tv_user_ks)
    TextView tv_user_ks;//科室
    @BindView(R.id.tv_user_zc)
    TextView tv_user_zc;//职称
    private UserInfoBean userInfo;
    private PerferencesUtil perferencesUtil;
    /**
     * Read only by the handler's message 106 branch to decide which edit screen that branch opens.
     */
    private int flag;//1为专业，2为职称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen must be started with a "UserInfo" extra. Title, SpecialtyId, departName and
        // SpecialtyId2 must be non-null, because only DepartId and Specialty are null-checked
        // below.
        userInfo = (UserInfoBean) getIntent().getExtras().getSerializable("UserInfo");
        perferencesUtil = PerferencesUtil.getinstance(this);
        // Each value is saved under its own key, because setView and the click handlers later read
        // these keys instead of the bean.
        perferencesUtil.saveString("sex", userInfo.Sex);
        perferencesUtil.saveString("mobile", userInfo.Mobile);
        perferencesUtil.saveString("zcid", userInfo.Title.Id);
        perferencesUtil.saveString("zcname", userInfo.Title.Specialty);
        perferencesUtil.saveString("zyid", userInfo.SpecialtyId.Id);
        perferencesUtil.saveString("zyname", userInfo.SpecialtyId.Specialty);
        perferencesUtil.saveString("zyid2", userInfo.departName.ID);
        perferencesUtil.saveString("zyname2", userInfo.SpecialtyId2.Specialty);
        // When the person type is absent, both keys are saved as empty strings. This blanks stale
        // values and makes the profession row refuse to open, since that row needs a non-empty
        // "rylbid".
        if (userInfo.Specialty != null) {
            perferencesUtil.saveString("rylbid", userInfo.Specialty.Id);
            perferencesUtil.saveString("rylbname", userInfo.Specialty.Specialty);
        } else {
            perferencesUtil.saveString("rylbid", "");
            perferencesUtil.saveString("rylbname", "");
        }
        perferencesUtil.saveString("imageurl", userInfo.ImageUrl);
        perferencesUtil.saveString("username", userInfo.Name);
        // Same rule for the department: a missing DepartId stores empty strings, so the department
        // row shows blank rather than a value left over from an earlier session.
        if (userInfo.DepartId!=null) {
            perferencesUtil.saveString("ksid", userInfo.DepartId.Id);
            perferencesUtil.saveString("ksname", userInfo.DepartId.name);
        }else {
            perferencesUtil.saveString("ksid",  "");
            perferencesUtil.saveString("ksname", "");
        }
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    /**
     * Login name, organisation, credential type and id number come straight from the bean. Phone,
     * name, sex, profession, department and title come from preferences, so only the second group
     * reflects edits made elsewhere.
     */
    private void setView() {
         tv_user_loginname.setText(userInfo.UserName);
         tv_user_sjh.setText(perferencesUtil.getString("mobile",""));
         tv_user_name.setText(perferencesUtil.getString("username",""));
         // If no sex is stored, the text shown defaults to "男".
         tv_user_xb.setText(perferencesUtil.getString("sex","男"));
         tv_user_dw.setText(userInfo.Organization.name);
         tv_user_zjlx.setText(userInfo.CredentialsType.name);
         tv_user_zjhm.setText(userInfo.SertId);
         // Null parts become empty strings, and the non-empty ones are joined with no separator.
         // Example: name1 "X", name2 "Y", name3 null shows "XY". All three empty, or no scope at
         // all, shows "无".
         if (userInfo.scope != null) {
             String name1 = userInfo.scope.name1 == null ? "" : userInfo.scope.name1;
             String name2 = userInfo.scope.name2 == null ? "" : userInfo.scope.name2;
             String name3 = userInfo.scope.name3 == null ? "" : userInfo.scope.name3;
             if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2) && TextUtils.isEmpty(name3)) {
                 tv_user_adress.setText("无");
             } else {
                 if (TextUtils.isEmpty(name2) && TextUtils.isEmpty(name3)) {
                     tv_user_adress.setText(name1);
                 } else {
                     if (TextUtils.isEmpty(name3)) {
                         tv_user_adress.setText(name1 + name2);
                     } else {
                         tv_user_adress.setText(name1 + name2 + name3);
                     }
                 }
             }
         } else {
             tv_user_adress.setText("无");
         }
         // The person type text is taken from preferences only while the bean still has a
         // Specialty; otherwise the row is cleared.
         if (userInfo.Specialty!=null) {
             tv_user_rylb.setText(perferencesUtil.getString("rylbname",""));
         } else {
             tv_user_rylb.setText("");
         }
         // The two profession names are joined with a single space. For example "A" and "B" show
         // as "A B", and two empty values leave just one space.
         tv_user_zy.setText(perferencesUtil.getString("zyname","")+" "+perferencesUtil.getString("zyname2",""));
         tv_user_ks.setText(perferencesUtil.getString("ksname",""));
         tv_user_zc.setText(perferencesUtil.getString("zcname",""));
        // The same default image serves as both the placeholder and the error image, so the avatar
        // slot is never empty while loading or after a failed load.
        glideRequest.load(userInfo.ImageUrl).transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.login_default).error(R.drawable.login_default).into(iv_user_icon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate lets values written by the edit screens show
        // when the user comes back.
        setView();
    }

    @Override
    public void clickLeftButton() {
        // Returns RESULT_OK to the caller whichever way the user leaves: here through the left
        // title button, and through onKeyDown for keys.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("个人信息");
        View childContent = View.inflate(this, R.layout.activity_my_info, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_user_xb://性别
                Intent sexIntent = new Intent(this, EditSexActivity.class);
                startActivity(sexIntent);
                break;
            case R.id.rl_user_sjh://手机号
                Intent mobileIntent = new Intent(this, EditUserMobileActivity.class);
                startActivity(mobileIntent);
                break;
            case R.id.rl_user_ks://科室
                Intent ksIntent = new Intent(this, EditKSActivity.class);
                startActivity(ksIntent);
                break;
            case R.id.rl_user_zy://专业
                // The profession list is fetched by person type, so it needs a saved "rylbid" that
                // is neither empty nor "0". Otherwise only an error toast is shown.
                if (!TextUtils.isEmpty(perferencesUtil.getString("rylbid","")) && !perferencesUtil.getString("rylbid","").equals("0")) {
                    String rylbid = perferencesUtil.getString("rylbid","");
                    getZY(rylbid);
                } else {
                    ToastUtils.error(getString(R.string.input_zy_error));
                }
                break;
            case R.id.rl_user_zc://职称
                getZC();
                break;
            case R.id.rl_user_psw://密码
                Intent pswIntent = new Intent(this, EditPasswordActivity.class);
                startActivity(pswIntent);
                break;
        }

    }

    /**
     * This row is bound through the annotation instead of init(), and it leads straight to the
     * person-type fetch.
     */
    @OnClick(R.id.rl_user_rylb)
    public void selectPersonType() {
        getRYLB();
    }

    private void init() {
        RelativeLayout rl_user_tx = (RelativeLayout) findViewById(R.id.rl_user_tx);
        RelativeLayout rl_user_xb = (RelativeLayout) findViewById(R.id.rl_user_xb);
        RelativeLayout rl_user_sjh = (RelativeLayout) findViewById(R.id.rl_user_sjh);
        RelativeLayout rl_user_psw = (RelativeLayout) findViewById(R.id.rl_user_psw);
        RelativeLayout rl_user_zy = (RelativeLayout) findViewById(R.id.rl_user_zy);
        RelativeLayout rl_user_ks = (RelativeLayout) findViewById(R.id.rl_user_ks);
        RelativeLayout rl_user_zc = (RelativeLayout) findViewById(R.id.rl_user_zc);
        rl_user_tx.setOnClickListener(this);
        rl_user_xb.setOnClickListener(this);
        rl_user_sjh.setOnClickListener(this);
        rl_user_psw.setOnClickListener(this);
        rl_user_ks.setOnClickListener(this);
        rl_user_zc.setOnClickListener(this);
        rl_user_zy.setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets RESULT_OK on every key press, not only back, before the default key handling runs.
        setResult(Activity.RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 108 is the network-error path: it hides the loader and shows the host-unknown
                // message.
                case 108:
                    setLoad(View.GONE);
                    ToastUtils.error(getString(R.string.host_unknown));
                    break;
                // 106 carries a JSON list under the "data" key of the message bundle. It is parsed
                // into a TechnicalBean, the saved choice is marked, and the list is passed to the
                // edit screen as an extra.
                case 106:
                    Message message = Message.obtain();
                    String data = msg.getData().getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        TechnicalBean technicals = (TechnicalBean) GsonUtil.json2Object(data, TechnicalBean.class);
                        setLoad(View.GONE);
                        // Flag 1 marks against the saved profession id and opens the profession
                        // editor. Flag 2 uses the saved title id and the title editor. Any other
                        // value only hides the loader.
                        if (flag == 1) {//专业
                            String zyid = perferencesUtil.getString("zyid","");
                            showUserData(technicals, zyid);
                            Intent zyIntent = new Intent(UserInfoActivity.this, EditZYActivity.class);
                            zyIntent.putExtra("technical", technicals);
                            startActivity(zyIntent);
                        } else if (flag == 2) {//职称
                            String zcid = perferencesUtil.getString("zcid","");
                            showUserData(technicals, zcid);
                            Intent zcIntent = new Intent(UserInfoActivity.this, EditTechnicalActivity.class);
                            zcIntent.putExtra("technical", technicals);
                            startActivity(zcIntent);
                        }
                    }else {
                        message.what = 108;
                    }
                    break;
            }
        }

        // Marks the item whose id equals the saved id.
        private void showUserData(TechnicalBean technicals, String id) {
            // With an empty id every item is unchecked. Otherwise at most the items whose id
            // equals it stay checked, and all others are cleared.
            for (TechnicalBean.Technical t : technicals.getList()) {
                if (!TextUtils.isEmpty(id)) {
                    if (id.equals(t.getId())) {
                        t.setIsCheck(true);
                    } else {
                        t.setIsCheck(false);
                    }
                } else {
                    t.setIsCheck(false);
                }
            }
        }
    };

    /**
     * 获取专业内容并跳转
     * @param parentId 人员类别id
     */
    public void getZY(String parentId) {
        // Requests the professions under the given person type. Results go through the shared
        // request queue, which shows the given loading text.
        EntityRequest<MajorOne> request = new EntityRequest<>(Connect.INSTANCE.getGET_ZY(), MajorOne.class);
        request.setCancelSign("");
        request.add("parentId", parentId);
        NoHttpUtils.getInstance().add(this, "正在获取专业", true, 0, request, new HttpListener<MajorOne>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<MajorOne> result) {
                MajorOne majorOne = result.getResult();
                // Only a non-null result with at least one item counts as success. A null body or
                // an empty list shows the failure toast and starts no screen.
                if (majorOne != null && majorOne.List != null && majorOne.List.size() > 0) {
                    // The shared list is cleared before it is filled, so the editor sees only this
                    // response, never one merged with an earlier fetch.
                    MyApplication.specialtys.clear();
                    MyApplication.specialtys.addAll(majorOne.List);
                    Intent zyIntent = new Intent(UserInfoActivity.this, EditZYActivity.class);
                    // Passes flag false and the saved profession id, so the editor can mark the
                    // current choice.
                    zyIntent.putExtra("flag", false);
                    zyIntent.putExtra("id", perferencesUtil.getString("zyid",""));
                    startActivity(zyIntent);
                } else {
                    ToastUtils.error("获取专业失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 获取职称并跳转
     */
    public void getZC() {
        // Title options need no parameter, unlike professions. The same success rule of a
        // non-null, non-empty list applies.
        EntityRequest<TechnicalTitle> request = new EntityRequest<>(Connect.INSTANCE.getGET_ZC(), TechnicalTitle.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(this, "正在获取职称", true, 0, request, new HttpListener<TechnicalTitle>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<TechnicalTitle> result) {
                TechnicalTitle technicalTitle = result.getResult();
                if (technicalTitle != null && technicalTitle.List != null && technicalTitle.List.size() > 0) {
                    // Replaces the contents of the application-wide title list that the title
                    // editor is started after. The currently saved title id goes along as "zcid".
                    MyApplication.technicalTitle.clear();
                    MyApplication.technicalTitle.addAll(technicalTitle.List);
                    String zcid = perferencesUtil.getString("zcid","");
                    Intent zcIntent = new Intent(UserInfoActivity.this, EditTechnicalActivity.class);
                    zcIntent.putExtra("zcid", zcid);
                    startActivity(zcIntent);
                } else {
                    ToastUtils.error("获取职称失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 获取人员类别并跳转
     */
    public void getRYLB() {
        // Fetches the person-type options for the row bound in selectPersonType.
        EntityRequest<PersonType> request = new EntityRequest<>(Connect.INSTANCE.getGET_PERSONTYPE(), PersonType.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(this, "正在获取人员类别...", true, 0, request, new HttpListener<PersonType>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<PersonType> result) {
                PersonType personType = result.getResult();
                if (personType != null && personType.List != null && personType.List.size() > 0) {
                    // Same pattern as the other two fetches: the shared list is cleared, refilled,
                    // and the editor is started with the saved "rylbid" so it can show the current
                    // choice.
                    MyApplication.personTyes.clear();
                    MyApplication.personTyes.addAll(personType.List);
                    Intent intent = new Intent(UserInfoActivity.this, EditRYLBActivity.class);
                    intent.putExtra("id", perferencesUtil.getString("rylbid",""));
                    startActivity(intent);
                } else {
                    ToastUtils.error("获取人员类别失败!");
                }
            }

            @Override
            public void onFailed(int what) {
                // A failed request shows only the host-unknown toast, and no editor is started.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
