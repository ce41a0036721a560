package com.milevex.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.JJProjectActivity;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.ui.CourseActivity;
import com.milevex.ui.FJJCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    /** Starts the screen that the last start asked for, as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog shown last: PromptManager's prompts and the screens' messages. */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myCoursesChecksTheCardThenListsTrainingsThatOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioLearn).performClick();
        signIn("lina", "123456");
        RecyclerView tiles = main.findViewById(R.id.rv_list);
        idleUntil(() -> tiles.getChildCount() > 1);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView name = tiles.getChildAt(i).findViewById(R.id.tv_learn_module);
            if (name != null && name.getText().toString().equals("我的课程")) {
                tiles.getChildAt(i).performClick();
            }
        }
        idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CourseActivity courses = next(CourseActivity.class);
        assertEquals("为了不影响你的课程学习，请绑定学习卡", message());
        ListView list = courses.findViewById(R.id.learn_lv);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("2024年继续医学教育项目", text(list.getChildAt(0), R.id.tv_pxb_name));
        assertEquals("乡村医生岗位培训", text(list.getChildAt(1), R.id.tv_pxb_name));

        list.performItemClick(list.getChildAt(1), 1, 1);
        FJJCourseActivity fjj = next(FJJCourseActivity.class);
        ExpandableListView projects = fjj.findViewById(R.id.el_course_list);
        idleUntil(() -> projects.getChildCount() > 0);
        assertEquals("常见急症处理", text(projects.getChildAt(0), R.id.tv_parent_name));

        list.performItemClick(list.getChildAt(0), 0, 0);
        JJProjectActivity jj = next(JJProjectActivity.class);
        ExpandableListView recommended = jj.findViewById(R.id.el_ii_course_list);
        idleUntil(() -> recommended.getChildCount() > 0);
        assertEquals("合理用药与处方点评", text(recommended.getChildAt(0), R.id.tv_parent_name));
    }
}
