/*
 * Shows the profile of the user passed in the "UserInfo" extra and lets each row open an edit
 * screen. onCreate copies selected bean fields into preferences, and setView, run on every resume,
 * reads most displayed values back from those keys, so anything written to them while another
 * screen was open appears on return. The speciality, person-type and title rows first fetch their
 * option lists from the server. The first two use NoHttpUtils listeners that refill shared lists
 * in MyApplication. The title row goes through NetWrokUtil and the handler, which picks the editor
 * from the flag field.
 */
package com.milevex;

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

import com.milevex.api.MyApplication;
import com.milevex.bean.MajorOne;
import com.milevex.bean.PersonType;
import com.milevex.bean.TechnicalBean;
import com.milevex.bean.UserInfoBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.GsonUtil;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.view.GlideCircleTransform;

import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_user_zy)
    TextView tv_user_zy;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;

    @BindView(R.id.tv_user_ks)
    TextView tv_user_ks;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_loginname)
    TextView tv_user_loginname;
    @BindView(R.id.tv_user_xb)
    TextView tv_user_xb;
    @BindView(R.id.tv_user_sjh)
    TextView tv_user_sjh;
    @BindView(R.id.tv_user_adress)
    TextView tv_user_adress;
    @BindView(R.id.tv_user_zjlx)
    TextView tv_user_zjlx;
    @BindView(R.id.tv_user_zjhm)
    TextView tv_user_zjhm;
    @BindView(R.id.tv_user_dw)
    TextView tv_user_dw;
    @BindView(R.id.tv_user_zc)
    TextView tv_user_zc;
    @BindView(R.id.tv_user_rylb)
    TextView tv_user_rylb;

    /**
     * Preference store shared by onCreate, setView, onClick and the handler; assigned in onCreate
     * before any of the others read it.
     */
    private PerferencesUtil perferencesUtil;
    /**
     * Profile bean taken from the launching intent. onCreate and setView dereference Title,
     * SpecialtyId, departName, Organization and CredentialsType without null checks, so the caller
     * must supply all of them.
     */
    private UserInfoBean userInfo;
    /**
     * Tells the handler's 106 branch which editor to open: 1 opens the speciality editor, 2 opens
     * the technical-title editor, and any other value opens nothing. The title row sets it to 2.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because getExtras() is dereferenced directly.
        userInfo = (UserInfoBean) getIntent().getExtras().getSerializable("UserInfo");
        perferencesUtil = PerferencesUtil.getinstance(this);
        // Each time the screen is created, these keys are overwritten with the bean's values, so
        // edits stored earlier are replaced by whatever the caller passed in.
        perferencesUtil.saveString("sex", userInfo.Sex);
        perferencesUtil.saveString("mobile", userInfo.Mobile);
        perferencesUtil.saveString("zcid", userInfo.Title.Id);
        perferencesUtil.saveString("zcname", userInfo.Title.Specialty);
        perferencesUtil.saveString("zyid", userInfo.SpecialtyId.Id);
        perferencesUtil.saveString("zyname", userInfo.SpecialtyId.Specialty);

        // The department name pair is kept under separate keys and is later shown after zyname in
        // the speciality row.
        perferencesUtil.saveString("zyid2", userInfo.departName.ID);
        perferencesUtil.saveString("zyname2", userInfo.departName.DepartName);


        // Specialty is optional. Writing empty strings clears a person type left over from an
        // earlier profile, and an empty rylbid later makes the speciality row refuse to open.
        if (userInfo.Specialty != null) {
            perferencesUtil.saveString("rylbid", userInfo.Specialty.Id);
            perferencesUtil.saveString("rylbname", userInfo.Specialty.Specialty);
        } else {
            perferencesUtil.saveString("rylbid", "");
            perferencesUtil.saveString("rylbname", "");
        }
        perferencesUtil.saveString("imageurl", userInfo.ImageUrl);
        perferencesUtil.saveString("username", userInfo.Name);
        // DepartId is optional too. Empty strings are stored so the department row shows nothing
        // rather than a stale value.
        if (userInfo.DepartId != null) {
            perferencesUtil.saveString("ksid", userInfo.DepartId.Id);
            perferencesUtil.saveString("ksname", userInfo.DepartId.name);
        } else {
            perferencesUtil.saveString("ksid", "");
            perferencesUtil.saveString("ksname", "");
        }

        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    /**
     * Fills every row. Login name, organisation, credential type and number come straight from the
     * bean; the remaining text comes from preferences so that it can change between resumes.
     */
    private void setView() {
        tv_user_loginname.setText(userInfo.UserName);
        tv_user_sjh.setText(perferencesUtil.getString("mobile", ""));
        tv_user_name.setText(perferencesUtil.getString("username", ""));
        // The fixed default is used only when no "sex" key has been stored yet.
        tv_user_xb.setText(perferencesUtil.getString("sex", "男"));
        tv_user_dw.setText(userInfo.Organization.name);
        tv_user_zjlx.setText(userInfo.CredentialsType.name);
        tv_user_zjhm.setText(userInfo.SertId);

        // Joins up to three address parts, with nulls treated as empty. For example, "A","B",""
        // gives "AB", and "","B","" gives "B". Only when all three are empty, or scope is null, is
        // the fixed placeholder shown.
        if (userInfo.scope != null) {
            String name1 = userInfo.scope.name1 == null ? "" : userInfo.scope.name1;
            String name2 = userInfo.scope.name2 == null ? "" : userInfo.scope.name2;
            String name3 = userInfo.scope.name3 == null ? "" : userInfo.scope.name3;
            if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2) && TextUtils.isEmpty(name3)) {
                tv_user_adress.setText("无");
            } else if (TextUtils.isEmpty(name2) && TextUtils.isEmpty(name3)) {
                tv_user_adress.setText(name1);
            } else if (TextUtils.isEmpty(name3)) {
                tv_user_adress.setText(name1 + name2);
            } else {
                tv_user_adress.setText(name1 + name2 + name3);
            }
        } else {
            tv_user_adress.setText("无");
        }


        // The person-type row is blank whenever the bean has no Specialty, even if a stored
        // rylbname exists.
        if (userInfo.Specialty != null) {
            tv_user_rylb.setText(perferencesUtil.getString("rylbname", ""));
        } else {
            tv_user_rylb.setText("");
        }
        // The speciality row shows zyname and zyname2 separated by one space, so it shows a single
        // space when both are empty.
        tv_user_zy.setText(perferencesUtil.getString("zyname", "") + " " + perferencesUtil.getString("zyname2", ""));
        tv_user_ks.setText(perferencesUtil.getString("ksname", ""));
        tv_user_zc.setText(perferencesUtil.getString("zcname", ""));
        // glideRequest is inherited from BaseActivity. The avatar is cropped to a circle, and
        // login_default is shown while loading and if the load fails.
        glideRequest.load(userInfo.ImageUrl)
                .transform(new GlideCircleTransform(this)).
                placeholder(R.drawable.login_default)
                .error(R.drawable.login_default)
                .into(iv_user_icon);
    }

    /**
     * Refreshing here rather than in onCreate makes the rows pick up values written to preferences
     * while an edit screen was open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setView();
    }

    /**
     * The left button and the back key both report RESULT_OK, so the caller can reload the profile
     * however the screen is left.
     */
    @Override
    public void clickLeftButton() {
        setResult(RESULT_OK);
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
            case R.id.rl_user_ks:
                Intent ksIntent = new Intent(this, EditKSActivity.class);
                startActivity(ksIntent);
                break;
            case R.id.rl_user_xb:
                Intent sexIntent = new Intent(this, EditSexActivity.class);
                startActivity(sexIntent);
                break;
            case R.id.rl_user_sjh:
                Intent mobileIntent = new Intent(this, EditUserMobileActivity.class);
                startActivity(mobileIntent);
                break;
            case R.id.rl_user_psw:
                Intent pswIntent = new Intent(this, EditPasswordActivity.class);
                startActivity(pswIntent);
                break;
            case R.id.rl_user_zy:
                // The speciality query uses the person-type id as its parent, so an empty id or
                // "0" stops the click with an error toast before any request is sent.
                if (TextUtils.isEmpty(perferencesUtil.getString("rylbid", "")) || perferencesUtil.getString("rylbid", "").equals("0")) {
                    ToastUtils.error(getString(R.string.input_zy_error));
                    return;
                }
                String rylbid = perferencesUtil.getString("rylbid", "");
                getZY(rylbid);
                break;
            case R.id.rl_user_zc:
                // The flag is set before sending so the handler opens the title editor. The
                // loading indicator shown here is hidden in the handler's 106 and 108 branches.
                flag = 2;
                setLoad(View.VISIBLE);
                NetWrokUtil.startSent("http://api.training.example/api/user/getTechnicalTitle", "", handler, this, 1005);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rl_user_rylb)
    public void selectPersonType() {
        getRYLB();
    }


    /**
     * Looks up the seven clickable rows and registers this activity as their click listener.
     */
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


    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A Handler built with the no-argument constructor is tied to the Looper of the thread that
     * creates the activity, so handleMessage can touch views. In 106, an empty "data" string
     * re-posts itself as 108, which hides the loader and shows the host error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 106:
                    Message message = Message.obtain();
                    String data = msg.getData().getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        TechnicalBean technicals = GsonUtil.json2Object(data, TechnicalBean.class);
                        setLoad(View.GONE);
                        // Before opening an editor, the entry matching the stored id is marked
                        // checked, so the chosen list arrives with the current selection set.
                        if (flag == 1) {
                            String zyid = perferencesUtil.getString("zyid", "");
                            showUserData(technicals, zyid);
                            Intent zyIntent = new Intent(UserInfoActivity.this, EditZYActivity.class);
                            zyIntent.putExtra("technical", technicals);
                            startActivity(zyIntent);
                        } else if (flag == 2) {
                            String zcid = perferencesUtil.getString("zcid", "");
                            showUserData(technicals, zcid);
                            Intent zcIntent = new Intent(UserInfoActivity.this, EditTechnicalActivity.class);
                            zcIntent.putExtra("technical", technicals);
                            startActivity(zcIntent);
                        }
                    } else {
                        message.what = 108;
                        sendMessage(message);
                    }
                    break;
                case 108:
                    setLoad(View.GONE);
                    ToastUtils.error(getString(R.string.host_unknown));
                    break;
            }
        }

        // Marks every entry whose id matches the given selection as checked
        private void showUserData(TechnicalBean technicals, String id) {
            List<TechnicalBean.Technical> list = technicals.getList();
            for (TechnicalBean.Technical t : list) {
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
     * Requests the speciality list for the given parent id. A non-empty response replaces
     * MyApplication.specialtys and opens EditZYActivity with flag false and the stored zyid; a
     * null or empty list only shows an error toast.
     */
    public void getZY(String parentId) {
        EntityRequest<MajorOne> request = new EntityRequest<>("http://api.training.example/api/user/getMajorOne", MajorOne.class);
        request.setCancelSign("");
        request.add("parentId", parentId);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<MajorOne>() {
            @Override
            public void onSucceed(int what, Result<MajorOne> result) {
                MajorOne majorOne = result.getResult();
                if (majorOne != null && majorOne.List != null && majorOne.List.size() > 0) {
                    // Clearing before addAll leaves the shared list holding only this response,
                    // not entries from an earlier query.
                    MyApplication.specialtys.clear();
                    MyApplication.specialtys.addAll(majorOne.List);
                    Intent zyIntent = new Intent(UserInfoActivity.this, EditZYActivity.class);
                    zyIntent.putExtra("flag", false);
                    zyIntent.putExtra("id", perferencesUtil.getString("zyid", ""));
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
     * Requests the person-type list with no parameters. A non-empty response replaces
     * MyApplication.personTyes and opens EditRYLBActivity preselected with the stored rylbid.
     */
    public void getRYLB() {
        EntityRequest<PersonType> request = new EntityRequest<>("http://api.training.example/api/user/getPersonType", PersonType.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(0, request, new HttpListener<PersonType>() {
            @Override
            public void onSucceed(int what, Result<PersonType> result) {
                PersonType personType = result.getResult();
                if (personType != null && personType.List != null && personType.List.size() > 0) {
                    MyApplication.personTyes.clear();
                    MyApplication.personTyes.addAll(personType.List);
                    Intent intent = new Intent(UserInfoActivity.this, EditRYLBActivity.class);
                    intent.putExtra("id", perferencesUtil.getString("rylbid", ""));
                    startActivity(intent);
                } else {
                    ToastUtils.error("获取人员类别失败!");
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

}
