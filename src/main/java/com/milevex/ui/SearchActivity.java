/*
 * A search entry screen. Tapping ll_search reads the trimmed text and hides the keyboard. If the
 * device is online, it opens SearchResultActivity with the text as the "param" extra; otherwise it
 * shows a no-network toast and stays.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;

/**
 * @description 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_search)
    ClearEditText et_search;
    private String searchText;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @Override
    public View getContentView() {
        setTitle("医搜索");
        View childContent = View.inflate(this, R.layout.activity_search, null);
        return childContent;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same activity handles its own clicks; onClick sends them to BaseActivity first, then
        // checks ll_search.
        ll_search.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search:
                // An empty term is passed on as "". SearchResultActivity then leaves the term out
                // and lists results without a filter.
                searchText = et_search.getText().toString().trim();
                KeyBoardUtils.closeKeybord(et_search, this);
                if (check(searchText)) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("param",searchText);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when Util.isNetwork reports a connection. Otherwise it shows the
     * no_network toast and returns false.
     */
    private Boolean check(String text) {
        if (Util.isNetwork(this)) {
            return true;
        } else {
            PromptManager.showToast(this, R.string.no_network, R.drawable.false_prompt);
        }
        return false;
    }
}
