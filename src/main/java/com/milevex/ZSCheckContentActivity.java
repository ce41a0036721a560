/*
 * Shows the certificate that ZSCheckActivity found, read from the "info" extra. onCreate reads the
 * bean and setView copies its fields into the bound TextViews once; the screen makes no requests
 * and does not refresh.
 */
package com.milevex;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.milevex.bean.ZSCodeBean;
import com.milevex.mvp.BasePersenter;
import com.yanzhenjie.nohttp.Logger;

public class ZSCheckContentActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_zs_name)
    TextView tv_zs_name;
    @BindView(R.id.tv_zs_szjg)
    TextView tv_zs_szjg;
    @BindView(R.id.tv_zs_bh)
    TextView tv_zs_bh;
    @BindView(R.id.tv_zs_sfrq)
    TextView tv_zs_sfrq;
    @BindView(R.id.tv_zs_syxf)
    TextView tv_zs_syxf;
    @BindView(R.id.tv_zs_xfl_type)
    TextView tv_zs_xfl_type;
    @BindView(R.id.tv_zs_szks)
    TextView tv_zs_szks;
    @BindView(R.id.tv_zs_xmmc)
    TextView tv_zs_xmmc;
    @BindView(R.id.tv_zs_xmlb)
    TextView tv_zs_xmlb;

    /**
     * Comes from the "info" extra and must be present, because onCreate and setView dereference it
     * without checks.
     */
    private ZSCodeBean zsCodeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zsCodeBean = (ZSCodeBean) getIntent().getExtras().getSerializable("info");
        setView();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void setView() {
        // Logs the holder name at debug level.
        Logger.d("=========" + zsCodeBean.realName);
        tv_zs_name.setText(zsCodeBean.realName);
        tv_zs_szjg.setText(zsCodeBean.organizationName);
        tv_zs_szks.setText(zsCodeBean.keShi);
        tv_zs_bh.setText(zsCodeBean.certificateNo);
        tv_zs_xmmc.setText(zsCodeBean.name);
        tv_zs_xmlb.setText(zsCodeBean.projectType);
        // Appending "" turns credit into a String, so the CharSequence overload of setText is
        // used.
        tv_zs_syxf.setText(zsCodeBean.credit + "");
        tv_zs_xfl_type.setText(zsCodeBean.creditType);
        tv_zs_sfrq.setText(zsCodeBean.creaditDate);
    }


    /**
     * The left button only closes the screen; no result is returned.
     */
    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("证书信息");
        View childContent = View.inflate(this, R.layout.activity_zsyz_content, null);
        return childContent;
    }


}
