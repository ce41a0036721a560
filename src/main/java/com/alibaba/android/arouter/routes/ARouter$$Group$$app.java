/*
 * Registers the seventeen activity routes of group "app" in ARouter's route table. loadInto puts
 * each path to a RouteMeta that holds the activity class, route type, path and group, so
 * navigating to that path can start the class. Each group key here matches the "app" entry of
 * ARouter$$Root$$app, which is how ARouter finds this class for any path whose first segment is
 * "app".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.milevex.ChannelActivity;
import com.milevex.question.activity.MyExamActivity;
import com.milevex.question.activity.MyExerciseActivity;
import com.milevex.ui.ApplyforCreditsActivity;
import com.milevex.ui.AttendanceManagementActivity;
import com.milevex.ui.BindLearnCardActivity;
import com.milevex.ui.CourseActivity;
import com.milevex.ui.ForgotPasswordActivity;
import com.milevex.ui.GetEWMActivity;
import com.milevex.ui.H5Activity;
import com.milevex.ui.MRWKActivity;
import com.milevex.ui.MRWKTrainingActivity;
import com.milevex.ui.QueryCreditsActivity;
import com.milevex.ui.login.LoginActivity;
import com.milevex.ui.my.bkmx.BingDetailActivity;
import com.milevex.ui.photo.ExamTakePhotoActivity;
import com.milevex.ui.photo.phone.ExamPhoneActivity;

import java.util.Map;

/**
 * The @Route classes of group "app", sorted by path as arouter-compiler writes them. The map of a
 * route holds the TypeKind ordinal of each @Autowired field of its class.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * ARouter hands in its shared table when a path of group "app" is first needed, and this method
   * only adds to it.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key must equal the path argument. Map.put replaces on a duplicate key, so a second route
    // with the same path would silently drop the first. A null map means the activity lists no
    // typed parameters. -1 and -2147483648 (Integer.MIN_VALUE) are the priority and extras values
    // that @Route uses when none are set.
    atlas.put("/app/activity_forgotpsw", RouteMeta.build(RouteType.ACTIVITY, ForgotPasswordActivity.class, "/app/activity_forgotpsw", "app", null, -1, -2147483648));
    atlas.put("/app/h5/activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/app/h5/activity", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_bdxxk", RouteMeta.build(RouteType.ACTIVITY, BindLearnCardActivity.class, "/app/learn/activity_bdxxk", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_kqgl", RouteMeta.build(RouteType.ACTIVITY, AttendanceManagementActivity.class, "/app/learn/activity_kqgl", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_mrwk", RouteMeta.build(RouteType.ACTIVITY, MRWKActivity.class, "/app/learn/activity_mrwk", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_mrwk_training", RouteMeta.build(RouteType.ACTIVITY, MRWKTrainingActivity.class, "/app/learn/activity_mrwk_training", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_sqxf", RouteMeta.build(RouteType.ACTIVITY, ApplyforCreditsActivity.class, "/app/learn/activity_sqxf", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_wdkc", RouteMeta.build(RouteType.ACTIVITY, CourseActivity.class, "/app/learn/activity_wdkc", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_wdks", RouteMeta.build(RouteType.ACTIVITY, MyExamActivity.class, "/app/learn/activity_wdks", "app", null, -1, -2147483648));
    atlas.put("/app/learn/activity_wdlx", RouteMeta.build(RouteType.ACTIVITY, MyExerciseActivity.class, "/app/learn/activity_wdlx", "app", null, -1, -2147483648));
    // 11 is the OBJECT ordinal of ARouter's TypeKind, so "credits" is declared as an object-typed
    // parameter.
    atlas.put("/app/learn/activity_xfcx", RouteMeta.build(RouteType.ACTIVITY, QueryCreditsActivity.class, "/app/learn/activity_xfcx", "app", new java.util.HashMap<String, Integer>(){{put("credits", 11); }}, -1, -2147483648));
    // Nine typed parameters, read by TypeKind ordinal: examId 3 is INT, token 8 is STRING and
    // isFirstRlsb 0 is BOOLEAN. The same ordinals apply to the other keys.
    atlas.put("/app/learn/wdks/activity_phone", RouteMeta.build(RouteType.ACTIVITY, ExamPhoneActivity.class, "/app/learn/wdks/activity_phone", "app", new java.util.HashMap<String, Integer>(){{put("examId", 3); put("token", 8); put("username", 8); put("tip", 8); put("message", 8); put("trainingid", 8); put("pageFlag", 3); put("moduleNum", 3); put("isFirstRlsb", 0); }}, -1, -2147483648));
    // Holds the same keys and kinds as the phone route, plus examInfo as kind 11 (OBJECT), which
    // makes ten keys.
    atlas.put("/app/learn/wdks/activity_photo", RouteMeta.build(RouteType.ACTIVITY, ExamTakePhotoActivity.class, "/app/learn/wdks/activity_photo", "app", new java.util.HashMap<String, Integer>(){{put("examId", 3); put("token", 8); put("examInfo", 11); put("username", 8); put("tip", 8); put("message", 8); put("trainingid", 8); put("pageFlag", 3); put("moduleNum", 3); put("isFirstRlsb", 0); }}, -1, -2147483648));
    // The group stays "app" even without the learn segment, because the group is taken only from
    // the first path segment.
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/my/activity_bkmx", RouteMeta.build(RouteType.ACTIVITY, BingDetailActivity.class, "/app/my/activity_bkmx", "app", null, -1, -2147483648));
    atlas.put("/app/my/activity_qrcode", RouteMeta.build(RouteType.ACTIVITY, GetEWMActivity.class, "/app/my/activity_qrcode", "app", null, -1, -2147483648));
    atlas.put("/app/news/activity_channer", RouteMeta.build(RouteType.ACTIVITY, ChannelActivity.class, "/app/news/activity_channer", "app", null, -1, -2147483648));
  }
}
