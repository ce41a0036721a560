/*
 * Shows the details of one certificate passed in as the "info" extra. onCreate reads the
 * ZSCodeBean, prepares the number format and then fills the bound text views, so both must be set
 * before setView runs. Bean fields go into views one to one, except the credit, which is parsed
 * and reformatted.
 */
package com.milevex.ui.my.zsyz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.bean.ZSCodeBean;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 证书信息页面
 */

public class ZSCheckContentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_zs_name)
    TextView tv_zs_name;

    @BindView(R.id.tv_zs_szjg)
    TextView tv_zs_szjg;

    @BindView(R.id.tv_zs_szks)
    TextView tv_zs_szks;

    @BindView(R.id.tv_zs_bh)
    TextView tv_zs_bh;

    @BindView(R.id.tv_zs_xmmc)
    TextView tv_zs_xmmc;

    @BindView(R.id.tv_zs_xmlb)
    TextView tv_zs_xmlb;

    @BindView(R.id.tv_zs_syxf)
    TextView tv_zs_syxf;

    @BindView(R.id.tv_zs_sfrq)
    TextView tv_zs_sfrq;

    @BindView(R.id.tv_zs_xfl_type)
    TextView tv_zs_xfl_type;

    private ZSCodeBean zsCodeBean;
    /**
     * The "#.#" pattern keeps at most one fractional digit and drops a zero fraction: "2.50" shows
     * as 2.5 and "3.0" as 3.
     */
    NumberFormat nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the Serializable bean that ZSCheckActivity puts under "info".
        zsCodeBean = (ZSCodeBean) getIntent().getExtras().getSerializable("info");
        nf = new DecimalFormat("#.#");
        setView();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    //将数据填入
    private void setView() {
        // Each text field is copied as is; a null field leaves its view showing empty text.
        tv_zs_name.setText(zsCodeBean.realName);
        tv_zs_szjg.setText(zsCodeBean.organizationName);
        tv_zs_szks.setText(zsCodeBean.keShi);
        tv_zs_bh.setText(zsCodeBean.certificateNo);
        tv_zs_xmmc.setText(zsCodeBean.name);
        tv_zs_xmlb.setText(zsCodeBean.projectType);

        //数据格式化
        String credit = nf.format(TextUtils.isEmpty(zsCodeBean.credit) ? 0.0
                : Double.valueOf(zsCodeBean.credit));
        // An empty or null credit shows as 0; any other value goes through Double.valueOf, so
        // "1.25" shows as 1.2 under DecimalFormat's default half-even rounding, and a non-numeric
        // string throws NumberFormatException.
        tv_zs_syxf.setText(credit);
        tv_zs_xfl_type.setText(zsCodeBean.creditType);
        tv_zs_sfrq.setText(zsCodeBean.creaditDate);
    }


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
