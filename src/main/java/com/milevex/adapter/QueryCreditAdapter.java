/*
 * Shows credit records in a RecyclerView as a flat list in which each QueryCreditsBean category
 * contributes one header row followed by one content row per entry in its credit list.
 * getItemCount rebuilds mHeaderIndex, the map from category index to header position, and
 * isHeaderView, getHeadRealCount and onBindViewHolder all read that map. Binding therefore relies
 * on getItemCount having run on the current data. Content rows find their category with getQSOfTxn
 * and their entry by its offset from that category's header.
 */
package com.milevex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.bean.QueryCreditsBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QueryCreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    //头部标记
    public static final int TYPE_HEADER = 0;
    //内容标记
    public static final int TYPE_CONTENT = 1;
    //数据源
    private List<QueryCreditsBean> queryCredits;
    //分组下标 -> 该分组标签头所在的position
    private Map<Integer, Integer> mHeaderIndex = new HashMap<Integer, Integer>();
    /**
     * Formats credits with at most one decimal place, so 2.50 becomes 2.5 and 4.0 becomes 4.
     */
    NumberFormat nf;

    public QueryCreditAdapter(Context context, List<QueryCreditsBean> queryCredits) {
        this.context = context;
        this.queryCredits = queryCredits;
        nf = new DecimalFormat("#.#");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the header layout and any other type gets the content layout.
        if (viewType == TYPE_HEADER) {
            HeaderHolder headerHolder = new HeaderHolder(View.inflate(context, R.layout.layout_query_header_item, null));
            return headerHolder;
        } else {
            ContentHolder contentHolder = new ContentHolder(View.inflate(context, R.layout.layout_query_content_item, null));
            return contentHolder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position is a header when it appears among the values of mHeaderIndex.
        if (isHeaderView(position)) {
            (((HeaderHolder) holder).tv_query_creadit_title).setText(queryCredits.get(getHeadRealCount(position)).getName());
            // The empty-data tip appears only for a non-null, empty list; a null list hides the
            // tip, as a filled list does.
            if (queryCredits.get(getHeadRealCount(position)).getQueryCredits() != null && queryCredits.get(getHeadRealCount(position)).getQueryCredits().size() <= 0) {
                (((HeaderHolder) holder).tv_query_creadit_tip).setVisibility(View.VISIBLE);
                if (queryCredits.get(getHeadRealCount(position)).getCategoryType().equals("6")) {
                    (((HeaderHolder) holder).tv_query_creadit_tip).setText("I类学分没有数据");
                } else if (queryCredits.get(getHeadRealCount(position)).getCategoryType().equals("7")) {
                    (((HeaderHolder) holder).tv_query_creadit_tip).setText("II类学分没有数据");
                } else {
                    (((HeaderHolder) holder).tv_query_creadit_tip).setText("其他类学分没有数据");
                }
            } else {
                (((HeaderHolder) holder).tv_query_creadit_tip).setVisibility(View.GONE);
            }
        } else {
            // The entry index is the position minus the category's header position minus one: with
            // list sizes 2, 0 and 3 the headers sit at 0, 3 and 4, so position 5 maps to category
            // 2, entry 5 - 4 - 1 = 0.
            QueryCreditsBean.QueryCredit queryCreditsBean = queryCredits.get(getQSOfTxn(position)).getQueryCredits().get(position - mHeaderIndex.get(getQSOfTxn(position)) - 1);
            (((ContentHolder) holder).tv_query_creadit_name).setText(queryCreditsBean.getName());
            // An empty credit string shows as 0; otherwise the string is parsed with
            // Double.valueOf, which throws on non-numeric text.
            String credit = nf.format(TextUtils.isEmpty(queryCreditsBean.getCredit()) ? 0f : Double.valueOf(queryCreditsBean.getCredit()));
            (((ContentHolder) holder).tv_query_creadit_score).setText(credit + "分");
        }
    }

    //0是头，1其他
    @Override
    public int getItemViewType(int position) {
        return isHeaderView(position) ? TYPE_HEADER : TYPE_CONTENT;
    }

    /**
     * Walks the categories adding one header plus the list size (a null list counts as 0) and
     * returns the first category whose running total reaches pos. With sizes 2, 0 and 3 the totals
     * are 3, 4 and 8, so pos 5 gives 2. Returns 0 when pos is past the end.
     */
    private int getQSOfTxn(int pos) {
        int len = 0;
        for (int i = 0; i < queryCredits.size(); i++) {
            len = len + (queryCredits.get(i).getQueryCredits() == null ? 0 : queryCredits.get(i).getQueryCredits().size()) + 1;
            if (pos <= len) {
                return i;
            }
        }
        return 0;
    }

    private boolean isHeaderView(int position) {
        // containsValue scans the whole map, so this check takes time linear in the number of
        // categories.
        return mHeaderIndex.containsValue(new Integer(position));
    }

    @Override
    public int getItemCount() {
        // Calling getContentCount here also refreshes mHeaderIndex.
        return getHeadersCount() + getContentCount();
    }

    private int getHeadRealCount(int position) {
        // Reverse lookup from a header position to its category index; a position that is not a
        // header yields 0.
        int result = 0;
        Set<Map.Entry<Integer, Integer>> set = mHeaderIndex.entrySet();
        for (Map.Entry<Integer, Integer> entry : set) {
            if (entry.getValue().equals(position)) {
                result = entry.getKey().intValue();
                break;
            }
        }
        return result;
    }

    //标签头的数量
    private int getHeadersCount() {
        return queryCredits.size();
    }

    //内容的数量,不包含标签头
    private int getContentCount() {
        // allContent tracks the position of the next header: each category after the first adds
        // one for the previous header row, and a non-empty list adds its size, while questionSize
        // counts only the entries.
        int allContent = 0;
        int questionSize = 0;
        for (int i = 0; i < queryCredits.size(); i++) {
            if (i != 0) {
                allContent++;
            }
            // Overwrites the header position for category i each time the count is taken, so the
            // map follows the current data.
            mHeaderIndex.put(i, new Integer(allContent));
            if (queryCredits.get(i).getQueryCredits() != null && queryCredits.get(i).getQueryCredits().size() > 0) {
                allContent += queryCredits.get(i).getQueryCredits().size();
                questionSize += queryCredits.get(i).getQueryCredits().size();
            }
        }
        return questionSize;
    }

    /**
     * 内容holder
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        public TextView tv_query_creadit_name;
        public TextView tv_query_creadit_score;

        public ContentHolder(View itemView) {
            super(itemView);
            tv_query_creadit_name = (TextView) itemView.findViewById(R.id.tv_query_creadit_name);
            tv_query_creadit_score = (TextView) itemView.findViewById(R.id.tv_query_creadit_score);
        }
    }

    /**
     * 标签头holder
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tv_query_creadit_title;
        public TextView tv_query_creadit_tip;

        public HeaderHolder(View itemView) {
            super(itemView);
            tv_query_creadit_title = (TextView) itemView.findViewById(R.id.tv_query_creadit_title);
            tv_query_creadit_tip = (TextView) itemView.findViewById(R.id.tv_query_creadit_tip);
        }
    }
}
