/*
 * Checks that the details screen shows the server's profile, and that each edit reaches the
 * server: sex, mobile number, department, person type and majors, job title and password. Every
 * edit starts from a details screen opened from the My tab header and walks its edit screens by
 * tapping their views. It waits until those screens finish, then opens the details again, so the
 * asserted value comes from a fresh fetch. The static started and text helpers are shared with the
 * other profile tests. started turns the app's next Intent for a given screen into a built
 * activity.
 */
package com.milevex.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.ui.EditKSActivity;
import com.milevex.ui.EditMobileCodeActivity;
import com.milevex.ui.EditPasswordActivity;
import com.milevex.ui.EditRYLBActivity;
import com.milevex.ui.EditSexActivity;
import com.milevex.ui.EditTechnicalActivity;
import com.milevex.ui.EditUserMobileActivity;
import com.milevex.ui.EditZYActivity;
import com.milevex.ui.EditZYTwoActivity;
import com.milevex.ui.UserInfoActivity;
import com.milevex.util.PerferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.milevex.TestUtil.serverTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * My details and their edits: each edit goes through its screens to the server, and
 * the details fetched again from the My tab show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Built on the first openDetails call of a test and reused by later calls. JUnit makes a new
     * instance for every test, so it starts out null each time.
     */
    private MainActivity main;

    /** Signs in, opens the My tab and its header, and returns the details screen it starts. */
    private UserInfoActivity openDetails(String user) {
        // Only the first call signs in and builds the main screen. A later call's user argument
        // has no effect, and the same account stays signed in.
        if (main == null) {
            TestUtil.signIn(user, "123456");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((RadioGroup) main.findViewById(R.id.radioGroup)).check(R.id.radioMy);
        }
        // Tapping the header again starts a new details screen, which is how a test reads values
        // fetched after an edit.
        main.findViewById(R.id.ll_login).performClick();
        return started(UserInfoActivity.class);
    }

    /** Waits until the app starts the screen, and builds it from the app's Intent. */
    static <T extends Activity> T started(Class<T> screen) {
        // One-element array so the wait's lambda can hand the matching Intent back out.
        Intent[] intent = new Intent[1];
        TestUtil.idleUntil(() -> {
            // getNextStartedActivity removes the Intent from Robolectric's queue. Any Intent for
            // another screen seen while waiting is therefore dropped, and each check looks at the
            // next one.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        // Building from the app's own Intent gives the screen the extras the app put into it.
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(Activity activity, String text) {
        // The person-type screen keeps its rows in lv_personType. Every other list screen tapped
        // here uses lv_technical, and all of them show the row text in tv_technical_name.
        ListView list = activity.findViewById(activity instanceof EditRYLBActivity ? R.id.lv_personType : R.id.lv_technical);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter instead of being found on screen, so a row
            // outside the visible area can match too.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_technical_name)).getText().toString().equals(text)) {
                // The row index is passed as both position and id.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Finding no row with that text fails the test, instead of silently tapping nothing.
        fail("no row " + text);
    }

    @Test
    public void myDetailsShowTheServerProfile() {
        UserInfoActivity details = openDetails("zhangwei");
        assertEquals("zhangwei", text(details, R.id.tv_user_loginname));
        assertEquals("张伟", text(details, R.id.tv_user_name));
        assertEquals("长沙市第一医院", text(details, R.id.tv_user_dw));
        assertEquals("身份证", text(details, R.id.tv_user_zjlx));
        assertEquals("430102198001011234", text(details, R.id.tv_user_zjhm));
        assertEquals("湖南省长沙市芙蓉区", text(details, R.id.tv_user_adress));
    }

    @Test
    public void myDetailsOpenWithoutAPersonType() {
        // Edits the server's users table in place before the screen loads. Dropping the Specialty
        // key for this account checks that a missing person type leaves tv_user_rylb empty and the
        // rest of the screen filled.
        for (Map<String, Object> user : serverTable("users")) {
            if ("zhangwei".equals(user.get("userName"))) {
                user.remove("Specialty");
            }
        }
        UserInfoActivity details = openDetails("zhangwei");
        assertEquals("张伟", text(details, R.id.tv_user_name));
        assertEquals("", text(details, R.id.tv_user_rylb));
    }

    @Test
    public void sexChangeIsSaved() {
        UserInfoActivity details = openDetails("zhangwei");
        // Choosing the opposite of what is shown makes the change visible whatever the seeded
        // value is: a shown 男 gives 女, and anything else gives 男.
        String sex = text(details, R.id.tv_user_xb).equals("男") ? "女" : "男";
        details.findViewById(R.id.rl_user_xb).performClick();
        EditSexActivity edit = started(EditSexActivity.class);
        edit.findViewById(sex.equals("男") ? R.id.cb_man : R.id.cb_woman).performClick();
        edit.findViewById(R.id.ll_save_sex).performClick();
        TestUtil.idleUntil(edit::isFinishing);
        assertEquals(sex, text(openDetails("zhangwei"), R.id.tv_user_xb));
    }

    @Test
    public void mobileChangeNeedsAWellFormedNumberAndTheSmsCode() {
        UserInfoActivity details = openDetails("zhangwei");
        details.findViewById(R.id.rl_user_sjh).performClick();
        EditUserMobileActivity edit = started(EditUserMobileActivity.class);
        ((TextView) edit.findViewById(R.id.et_mobile)).setText("1391234567");
        // Ten digits are refused on the spot with input_mobile_error, and no code screen starts.
        edit.findViewById(R.id.ll_get_code).performClick();
        assertEquals(edit.getString(R.string.input_mobile_error), ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_mobile)).setText("13912345678");
        edit.findViewById(R.id.ll_get_code).performClick();
        // With eleven digits, the tap starts the code screen.
        EditMobileCodeActivity code = started(EditMobileCodeActivity.class);
        PerferencesUtil preferences = PerferencesUtil.getinstance(code);
        // The requested code is stored in preferences under mobilecode. Waiting until it is
        // non-empty makes sure the request came back before the code is read.
        TestUtil.idleUntil(() -> !preferences.getString("mobilecode", "").isEmpty());
        ((TextView) code.findViewById(R.id.et_registe_code)).setText("000000");
        // A code that differs from the stored one gets no_regist_code_error, and the screen stays
        // open.
        code.findViewById(R.id.bt_registe).performClick();
        assertEquals(code.getString(R.string.no_regist_code_error), ShadowToast.getTextOfLatestToast());
        ((TextView) code.findViewById(R.id.et_registe_code)).setText(preferences.getString("mobilecode", ""));
        code.findViewById(R.id.bt_registe).performClick();
        // On success, both the code screen and the number screen finish.
        TestUtil.idleUntil(() -> code.isFinishing() && edit.isFinishing());
        assertEquals("13912345678", text(openDetails("zhangwei"), R.id.tv_user_sjh));
    }

    @Test
    public void departmentChangeIsSaved() {
        openDetails("zhangwei").findViewById(R.id.rl_user_ks).performClick();
        EditKSActivity edit = started(EditKSActivity.class);
        ((TextView) edit.findViewById(R.id.et_update_ks)).setText("急诊科");
        edit.findViewById(R.id.ll_save_ks).performClick();
        TestUtil.idleUntil(edit::isFinishing);
        // The department is free text, so the saved value comes back exactly as typed.
        assertEquals("急诊科", text(openDetails("zhangwei"), R.id.tv_user_ks));
    }

    @Test
    public void personTypeAndMajorsChangeIsSaved() {
        openDetails("zhangwei").findViewById(R.id.rl_user_rylb).performClick();
        EditRYLBActivity personType = started(EditRYLBActivity.class);
        // Each tap moves on: the person type opens the first-level majors, which open the second
        // level.
        tapRow(personType, "药学");
        EditZYActivity major = started(EditZYActivity.class);
        tapRow(major, "临床药学");
        EditZYTwoActivity major2 = started(EditZYTwoActivity.class);
        tapRow(major2, "医院药学");
        // After the second-level tap, all three screens finish.
        TestUtil.idleUntil(() -> major2.isFinishing() && major.isFinishing() && personType.isFinishing());
        UserInfoActivity details = openDetails("zhangwei");
        assertEquals("药学", text(details, R.id.tv_user_rylb));
        // The two majors come back joined by a single space.
        assertEquals("临床药学 医院药学", text(details, R.id.tv_user_zy));
    }

    @Test
    public void majorsAloneChangeUnderTheSamePersonType() {
        // This account keeps its person type, 护理. Its majors row goes straight to the first-level
        // majors list.
        openDetails("lina").findViewById(R.id.rl_user_zy).performClick();
        tapRow(started(EditZYActivity.class), "临床护理");
        EditZYTwoActivity major2 = started(EditZYTwoActivity.class);
        tapRow(major2, "外科护理");
        TestUtil.idleUntil(major2::isFinishing);
        UserInfoActivity details = openDetails("lina");
        assertEquals("护理", text(details, R.id.tv_user_rylb));
        assertEquals("临床护理 外科护理", text(details, R.id.tv_user_zy));
    }

    @Test
    public void jobTitleChangeIsSaved() {
        openDetails("zhangwei").findViewById(R.id.rl_user_zc).performClick();
        EditTechnicalActivity edit = started(EditTechnicalActivity.class);
        tapRow(edit, "副主任医师");
        TestUtil.idleUntil(edit::isFinishing);
        assertEquals("副主任医师", text(openDetails("zhangwei"), R.id.tv_user_zc));
    }

    /** Changes lina's password and back again, which only works if the server took the first change. */
    @Test
    public void passwordChangeIsSaved() {
        UserInfoActivity details = openDetails("lina");
        changePassword(details, "123456", "654321");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Setting the password back proves the first change was stored, because the old password
        // is now 654321. It also leaves the account's password as 123456 again.
        changePassword(details, "654321", "123456");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeIsRefusedForAShortNewOneOrAWrongOldOne() {
        UserInfoActivity details = openDetails("zhangwei");
        // A five-character new password is refused on the spot with no_regist_passwod_size.
        EditPasswordActivity edit = changePassword(details, "123456", "12345");
        assertEquals(edit.getString(R.string.no_regist_passwod_size), ShadowToast.getTextOfLatestToast());
        // With a wrong old password, the server's refusal is shown as a toast and the screen stays
        // open.
        edit = changePassword(details, "000000", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    private EditPasswordActivity changePassword(UserInfoActivity details, String old, String password) {
        details.findViewById(R.id.rl_user_psw).performClick();
        EditPasswordActivity edit = started(EditPasswordActivity.class);
        ((TextView) edit.findViewById(R.id.et_update_password)).setText(old);
        ((TextView) edit.findViewById(R.id.et_update_newpassword)).setText(password);
        ((TextView) edit.findViewById(R.id.et_update_newpassword_ok)).setText(password);
        // Clearing earlier toasts means the wait below ends only on the toast from this save.
        ShadowToast.reset();
        edit.findViewById(R.id.rl_save_password).performClick();
        TestUtil.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return edit;
    }
}
