/*
 * Lists one question in a RecyclerView: adapter position 0 renders the stem tg as HTML in a web
 * view, and positions 1 to n render the options in os, each with its key k as text and its body v
 * as HTML. defItem holds the adapter position of the highlighted option, so option i of os sits at
 * position i + 1, and -1 means none is selected. setDefSelect stores a new position and rebinds
 * every row, so the old highlight is redrawn as normal.
 */
package com.milevex.question.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.question.activity.MyWebView;
import com.milevex.question.bean.Paper;

import java.util.List;

public class DXTQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Paper.DataBean.TsBean.QsBean qsBean;
    public static final int TYPE_QUESTION_TG = 0;
    public static final int TYPE_QUESTION_XX = 1;
    private int defItem = -1;

    public DXTQuestionAdapter(Paper.DataBean.TsBean.QsBean qsBean) {
        this.qsBean = qsBean;
    }

    public void setDefSelect(int position){
        defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_QUESTION_TG){
            View view = View.inflate(parent.getContext(), R.layout.layout_question_anwer_dxt_tg,null);
            holder = new TGHolder(view);
        }else if(viewType == TYPE_QUESTION_XX){
            View view = View.inflate(parent.getContext(),R.layout.layout_question_anwer_dxt_xx,null);
            holder = new XXHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the stem; every later row is an option.
        return position==0? TYPE_QUESTION_TG : TYPE_QUESTION_XX;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_QUESTION_TG){
            TGHolder tgHolder = (TGHolder) holder;
            String tg = qsBean.tg;
            tgHolder.setData(tg);
        }else if(getItemViewType(position) == TYPE_QUESTION_XX){
            XXHolder xxHolder = (XXHolder) holder;

            List<Paper.DataBean.TsBean.QsBean.OsBean> oss = qsBean.os;
            // Option rows start at position 1, so the option list is read at position - 1.
            xxHolder.setData(oss.get(position-1),position);
        }
    }

    @Override
    public int getItemCount() {
        // The stem plus one row per option; zero when no question is set, though os must be
        // non-null once one is.
        return qsBean!=null?qsBean.os.size()+1:0;
    }

    private class TGHolder extends RecyclerView.ViewHolder{
        MyWebView webview__question_tg;

        private TGHolder(View itemView) {
            super(itemView);
            webview__question_tg = (MyWebView) itemView.findViewById(R.id.webview__question_tg);
        }

        private void setData(String tg){
            // With a null base URL the page loads as about:blank, so relative links in tg have no
            // base to resolve against.
            webview__question_tg.loadDataWithBaseURL(null, tg, "text/html", "UTF-8",null);
        }
    }

    private class XXHolder extends RecyclerView.ViewHolder {
        MyWebView webview__question_xx;
        TextView webview__question_xx_k;
        LinearLayout ll_question_bg;
        private XXHolder(View itemView) {
            super(itemView);
            webview__question_xx = (MyWebView) itemView.findViewById(R.id.webview__question_xx);
            webview__question_xx_k = (TextView) itemView.findViewById(R.id.webview__question_xx_k);
            ll_question_bg = (LinearLayout) itemView.findViewById(R.id.ll_question_bg);
        }

        private void setData(Paper.DataBean.TsBean.QsBean.OsBean os,int position){
            webview__question_xx.loadDataWithBaseURL(null, os.v, "text/html", "UTF-8",null);
            webview__question_xx_k.setText(os.k);
            // While no option is selected, the backgrounds are left as the layout or an earlier
            // bind set them.
            if(defItem != -1){
                // position is the adapter position from onBindViewHolder, compared directly with
                // defItem.
                if(defItem == position){
                    webview__question_xx_k.setBackgroundResource(R.color.title_backgroud);
                    ll_question_bg.setBackgroundResource(R.drawable.btn_poster_selected);
                }else{
                    webview__question_xx_k.setBackgroundResource(R.color.white);
                    ll_question_bg.setBackgroundResource(R.drawable.btn_poster_normal);
                }

            }
        }
    }
}
