/*
 * Shows the card-binding records passed in the intent as the serializable "bingDetails", listing
 * them through BingDetailsAdapter. bings is filled before super.onCreate, and getContentView
 * passes it to the adapter, so it must be set before the content view is built.
 */
package com.milevex;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.milevex.adapter.BingDetailsAdapter;
import com.milevex.bean.BingDetails;
import com.milevex.mvp.BasePersenter;

import java.util.List;

public class BingDetailActivity extends BaseActivity {
    private List<BingDetails.ListBean> bings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requires the extras and the "bingDetails" entry to be present; its list field becomes
        // the adapter's data.
        BingDetails bingDetails=(BingDetails) getIntent().getExtras().getSerializable("bingDetails");
        bings=bingDetails.list;
        super.onCreate(savedInstanceState);
        setTitle("绑卡明细");

    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_bing_detail,null);
        ListView lv_bing_detail= (ListView) childContent.findViewById(R.id.lv_bing_detail);
        lv_bing_detail.setAdapter(new BingDetailsAdapter(bings,this));
        return childContent;
    }
}
