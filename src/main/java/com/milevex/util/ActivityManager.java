/*
 * One shared registry that keeps activities in named groups. A screen adds itself to a group when
 * its flow starts, and the group's exit method finishes every activity in it in insertion order
 * and then empties the list. Groups are independent, so an activity added to two groups is
 * finished by either exit.
 */
package com.milevex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of activities that a flow closes together once it is done: each add* call joins a
 * group, and the matching exit call finishes every activity in it.
 */
public class ActivityManager {

    /**
     * Created eagerly when the class loads; getInstance just returns it.
     */
    private static final ActivityManager instance = new ActivityManager();

    /**
     * The general group, emptied by exit().
     */
    private final List<Activity> activities = new ArrayList<>();
    /** 验证手机号 */
    private final List<Activity> checkMobileActivities = new ArrayList<>();
    /** 修改手机号 */
    private final List<Activity> editMobileActivities = new ArrayList<>();
    /** 申请学分 */
    private final List<Activity> sqxfActivities = new ArrayList<>();
    /** 所在单位 */
    private final List<Activity> szdwActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        finish(activities);
    }

    public void addCheckMobileActivity(Activity activity) {
        checkMobileActivities.add(activity);
    }

    public void checkExit() {
        finish(checkMobileActivities);
    }

    public void addEditMobileActivity(Activity activity) {
        editMobileActivities.add(activity);
    }

    public void EditMobileExit() {
        finish(editMobileActivities);
    }

    public void addSQXFActivity(Activity activity) {
        sqxfActivities.add(activity);
    }

    public void sqxfExit() {
        finish(sqxfActivities);
    }

    public void addSZDWActivity(Activity activity) {
        szdwActivities.add(activity);
    }

    public void szdwExit() {
        finish(szdwActivities);
    }

    /**
     * The loop finishes activities in the order they were added. An activity added twice gets
     * finish twice. Clearing afterwards stops a later exit of the same group from finishing them
     * again and drops the references.
     */
    private void finish(List<Activity> group) {
        for (Activity activity : group) {
            activity.finish();
        }
        group.clear();
    }
}
