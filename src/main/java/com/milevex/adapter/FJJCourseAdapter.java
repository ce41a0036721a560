/*
 * Backs an expandable list whose groups are the FJJXMBean projects and whose children are each
 * project's JJKCBean courses. Both levels index listViewData by group position, and children index
 * that project's getCourseList by child position. Group rows show the project name, total hours
 * and an up or down arrow; child rows show the course image, learning status and name.
 */
package com.milevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.bean.FJJXMBean;
import com.milevex.bean.JJKCBean;
import com.milevex.view.GlideRoundTransform;

import java.util.List;

/**
 * Two-level list of a non-continuing-education training: each FJJXMBean is a group showing its
 * name and hours, and its courses are the children.
 */
public class FJJCourseAdapter extends BaseExpandableListAdapter {
    private List<FJJXMBean> listViewData;
    private Context context;
    /**
     * Images are loaded through the Glide RequestManager supplied by the caller.
     */
    private RequestManager glideRequest;

    public FJJCourseAdapter(List<FJJXMBean> listViewData, Context context, RequestManager glideRequest) {
        this.listViewData = listViewData;
        this.context = context;
        this.glideRequest = glideRequest;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChild, getChildView and getChildrenCount all assume getCourseList returns a list for
        // every group.
        return listViewData.get(groupPosition).getCourseList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so nothing carries
        // over from another row.
        View view = View.inflate(context, R.layout.layout_expandable_child, null);
        ImageView iv_news = (ImageView) view.findViewById(R.id.iv_news);
        TextView tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
        TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
        JJKCBean course = listViewData.get(groupPosition).getCourseList().get(childPosition);
        // The image is loaded with rounded corners, and news_default is shown both while it loads
        // and if it fails.
        glideRequest.load(course.getCourseImg())
                .transform(new GlideRoundTransform(context))
                .placeholder(R.drawable.news_default)
                .error(R.drawable.news_default)
                .into(iv_news);
        // The status maps as 0 to 未学习, 1 to 学习中 and 2 to 已学完. Any other value leaves whatever text
        // the inflated layout holds.
        switch (course.getCourseLearnStatus()) {
            case 0:
                tv_news_time.setText("未学习");
                break;
            case 1:
                tv_news_time.setText("学习中");
                break;
            case 2:
                tv_news_time.setText("已学完");
                break;
        }
        tv_child_name.setText(course.getCourseName());
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listViewData.get(groupPosition).getCourseList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listViewData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return listViewData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Like the child rows, the group row is inflated anew on each call.
        View view = View.inflate(context, R.layout.layout_fjj_expandable_parent, null);
        TextView tv_parent_name = (TextView) view.findViewById(R.id.tv_parent_name);
        TextView tv_total_hour = (TextView) view.findViewById(R.id.tv_total_hour);
        ImageView iv_select_icon = (ImageView) view.findViewById(R.id.iv_select_icon);
        tv_parent_name.setText(listViewData.get(groupPosition).getProjectName());
        // The hours get a unit appended, so a total of 12 shows as "12学时".
        tv_total_hour.setText(listViewData.get(groupPosition).getTotalHour() + "学时");
        // The arrow follows the expanded state that the list passes in, pointing up when open and
        // down when closed.
        iv_select_icon.setBackgroundResource(isExpanded ? R.drawable.course_up : R.drawable.course_down);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
