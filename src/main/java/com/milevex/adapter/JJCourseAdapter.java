/*
 * Feeds an ExpandableListView whose groups are JJXMBean projects and whose children are the
 * entries of each project's course list. Every count, item and view is read straight from the list
 * given to the constructor, indexed first by group position and then by child position. Group rows
 * show the project name, category labels from CourseInfoUtil, the credits and an expand arrow.
 * Child rows show a rounded Glide image, a learn-status label and, unless the course is flagged
 * isSQXF, its name.
 */
package com.milevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.bean.JJXMBean;
import com.milevex.util.CourseInfoUtil;
import com.milevex.view.GlideRoundTransform;

import java.util.List;

public class JJCourseAdapter extends BaseExpandableListAdapter {
    /**
     * Shared with the caller rather than copied; every count and lookup reads it live.
     */
    private List<JJXMBean> listViewData;
    private Context context;
    /**
     * Glide request manager supplied by the caller, used here only for the child course images.
     */
    private RequestManager glideRequest;

    public JJCourseAdapter(List<JJXMBean> listViewData, Context context, RequestManager glideRequest) {
        this.listViewData = listViewData;
        this.context = context;
        this.glideRequest = glideRequest;
    }

    //获取孩子
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the course bean at that child index; an index past the end of the course list
        // throws IndexOutOfBoundsException.
        return listViewData.get(groupPosition).getCourseList().get(childPosition);
    }

    //获取孩子的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, so an id is unique only within its own group.
        return childPosition;
    }

    //设置显示孩子节点
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a fresh child layout on each call; convertView is not used.
        View view = View.inflate(context, R.layout.layout_expandable_child, null);
        RelativeLayout rl_jj_course = (RelativeLayout) view.findViewById(R.id.rl_jj_course);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_jj_sqxf);
        ImageView iv_news = (ImageView) view.findViewById(R.id.iv_news);
        TextView tv_news_time = (TextView) view.findViewById(R.id.tv_news_time);
        // Loads the course image with the rounded transform; news_default shows while it loads and
        // also when the load fails.
        glideRequest.load(listViewData.get(groupPosition).getCourseList().get(childPosition).getCourseImg())
                .transform(new GlideRoundTransform(context))
                .placeholder(R.drawable.news_default)
                .error(R.drawable.news_default)
                .into(iv_news);
        int status = listViewData.get(groupPosition).getCourseList().get(childPosition).getCourseLearnStatus();
        // Maps learn status 0, 1 and 2 to not started, in progress and finished; any other value
        // leaves the text as the layout sets it.
        switch (status) {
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

        // Courses flagged isSQXF hide the whole course row, so their name is never set.
        if (listViewData.get(groupPosition).getCourseList().get(childPosition).isSQXF()) {
            rl_jj_course.setVisibility(View.GONE);
        } else {
            rl_jj_course.setVisibility(View.VISIBLE);
            TextView tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            tv_child_name.setText(listViewData.get(groupPosition).getCourseList().get(childPosition).getCourseName());
        }


        return view;
    }

    //获取孩子数量
    @Override
    public int getChildrenCount(int groupPosition) {
        return listViewData.get(groupPosition).getCourseList().size();
    }

    //获取父亲
    @Override
    public Object getGroup(int groupPosition) {
        return listViewData.get(groupPosition);
    }

    //获取父亲的数量
    @Override
    public int getGroupCount() {
        return listViewData.size();
    }

    //父亲ID
    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions in the list.
        return groupPosition;
    }

    //设置父亲节点
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // As with children, a new parent layout is inflated on each call.
        View view = View.inflate(context, R.layout.layout_jj_expandable_parent, null);
        TextView tv_parent_name = (TextView) view.findViewById(R.id.tv_parent_name);
        TextView tv_credit_categgory = (TextView) view.findViewById(R.id.tv_credit_categgory);
        TextView tv_project_category = (TextView) view.findViewById(R.id.tv_project_category);
        TextView tv_project_credits = (TextView) view.findViewById(R.id.tv_project_credits);
        TextView tv_project_have_xf = (TextView) view.findViewById(R.id.tv_project_have_xf);
        ImageView iv_select_icon = (ImageView) view.findViewById(R.id.iv_select_icon);
        tv_parent_name.setText(listViewData.get(groupPosition).getProjectName());
        int projectCategory = listViewData.get(groupPosition).getProjectCategory();
        int creditCateggory = listViewData.get(groupPosition).getCreditCateggory();
        // CourseInfoUtil turns the numeric project and credit categories into the labels that are
        // shown.
        String xmfl = CourseInfoUtil.getProjectCategory(projectCategory);
        String xffl = CourseInfoUtil.getCreditCateggory(creditCateggory);
        tv_project_category.setText(xmfl);
        tv_credit_categgory.setText(xffl);
        // Credits get a 分 suffix, so 5 shows as 5分.
        tv_project_credits.setText(listViewData.get(groupPosition).getCredits() + "分");
        int applyCredit = listViewData.get(groupPosition).getApplyCredit();
        // The tv_project_have_xf label is shown only when applyCredit is 0 and is hidden for any
        // other value.
        if (applyCredit == 0) {
            tv_project_have_xf.setVisibility(View.VISIBLE);
        } else {
            tv_project_have_xf.setVisibility(View.GONE);
        }
        // The arrow follows the expanded state: course_up when the group is open, course_down when
        // it is closed.
        if (isExpanded) {
            iv_select_icon.setBackgroundResource(R.drawable.course_up);
        } else {
            iv_select_icon.setBackgroundResource(R.drawable.course_down);
        }


        return view;
    }

    //孩子节点是否可以选择 true可以选择
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    //ID是否稳定 true稳定
    @Override
    public boolean hasStableIds() {
        // Ids come from positions, as returned by getGroupId and getChildId.
        return true;
    }
}
