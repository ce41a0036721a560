/*
 * Robolectric tests of the registration wizard. The registration screen is opened from the login
 * screen. Each picker is reached by tapping a row, built from the intent the app started, and
 * answered by tapping a list row. The tests cover a full registration confirmed by SMS code,
 * adding a unit the search does not find, and the order in which the form is checked.
 */
package com.milevex.account;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.ui.AddCompanyActivity;
import com.milevex.ui.AreaActivity;
import com.milevex.ui.ProvinceActivity;
import com.milevex.ui.QueryCompanyActivity;
import com.milevex.ui.RegisteActivity;
import com.milevex.ui.RegisteMobileActivity;
import com.milevex.ui.RegisteRYLBActivity;
import com.milevex.ui.RegisteSexActivity;
import com.milevex.ui.RegisteZCActivity;
import com.milevex.ui.RegisteZY2Activity;
import com.milevex.ui.RegisteZYActivity;
import com.milevex.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.serverTable;
import static com.milevex.TestUtil.signIn;
import static com.milevex.account.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * Relies on started, so the app must already have launched this screen; its intent is consumed
     * here.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Taps a row of a picker's list. */
    private static void pick(Activity picker, int list, int position) {
        ((ListView) picker.findViewById(list)).performItemClick(null, position, position);
    }

    /**
     * Reads the displayed text of a TextView on the screen.
     */
    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /**
     * Types text into an EditText, as a user entering it.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The registration screen, opened from the login screen, with a sex chosen and valid typed fields. */
    private static RegisteActivity startRegistering() {
        // The login screen is built only to tap its register link.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.tv_regist).performClick();
        RegisteActivity registe = open(RegisteActivity.class);
        // The document type defaults to an ID card before anything is chosen.
        assertEquals("身份证", text(registe, R.id.tv_regist_zjlx));
        registe.findViewById(R.id.rl_registe_xb).performClick();
        // The sex picker is opened from the app's intent and its first option tapped; the first
        // test later asserts the choice shows on the registration screen.
        open(RegisteSexActivity.class).findViewById(R.id.rl_registe_man).performClick();
        // These fields are valid, so later checks can only fail on choices left out or on a field
        // a test changes.
        type(registe, R.id.et_registe_zjhm, "430102199003150020");
        type(registe, R.id.et_registe_xm, "赵敏");
        type(registe, R.id.et_registe_loginname, "zhaomin");
        type(registe, R.id.et_registe_password, "abc123");
        type(registe, R.id.et_registe_passwordok, "abc123");
        type(registe, R.id.et_registe_ks, "急诊科");
        return registe;
    }

    /** Chooses the unit: the first province, then a search for the key among its units. */
    private static QueryCompanyActivity searchUnits(RegisteActivity registe, String key) {
        registe.findViewById(R.id.rl_registe_szdw).performClick();
        // The first province row leads to the unit search screen.
        pick(open(ProvinceActivity.class), R.id.country_lvcountry, 0);
        QueryCompanyActivity units = open(QueryCompanyActivity.class);
        // The search runs when tv_search is tapped, not while typing.
        type(units, R.id.filter_edit, key);
        units.findViewById(R.id.tv_search).performClick();
        return units;
    }

    /** Goes on ("下一步") and waits for the message that the screen shows. */
    private static void next(RegisteActivity registe, int message) {
        // Resetting first stops an older toast with the same text from satisfying the wait, as
        // happens when the password-length loop expects the same message twice.
        ShadowToast.reset();
        registe.findViewById(R.id.bt_save_user).performClick();
        // The expected text is resolved from the string resource through the screen.
        idleUntil(() -> registe.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerThenLogInAsTheNewUser() {
        RegisteActivity registe = startRegistering();
        QueryCompanyActivity units = searchUnits(registe, "第一");
        // Search results arrive with a later server answer, so the list has no adapter until then.
        idleUntil(() -> ((ListView) units.findViewById(R.id.country_lvcountry)).getAdapter() != null);
        pick(units, R.id.country_lvcountry, 0);
        registe.findViewById(R.id.rl_registe_rylb).performClick();
        pick(open(RegisteRYLBActivity.class), R.id.lv_regist, 0);
        registe.findViewById(R.id.rl_registe_zy).performClick();
        pick(open(RegisteZYActivity.class), R.id.lv_regist, 0);
        // The first specialty choice opens a second-level picker, and the two picks together form
        // the specialty shown.
        pick(open(RegisteZY2Activity.class), R.id.lv_regist, 0);
        registe.findViewById(R.id.rl_registe_zc).performClick();
        // Row 3 of the title list gives the expected title.
        pick(open(RegisteZCActivity.class), R.id.lv_regist, 3);
        assertEquals("男", text(registe, R.id.tv_regist_xb));
        assertEquals("长沙市第一医院", text(registe, R.id.tv_regist_szdw));
        assertEquals("医师", text(registe, R.id.tv_regist_rylb));
        assertEquals("内科 心血管内科", text(registe, R.id.tv_registe_zy));
        assertEquals("住院医师", text(registe, R.id.tv_regist_zc));

        // The first number is rejected with regist_mobile_error; the second is accepted.
        type(registe, R.id.et_registe_mobile, "13800000001");
        next(registe, R.string.regist_mobile_error);
        type(registe, R.id.et_registe_mobile, "13900000009");
        // A plain click here because the accepted number moves on to RegisteMobileActivity instead
        // of showing a toast.
        registe.findViewById(R.id.bt_save_user).performClick();

        RegisteMobileActivity mobile = open(RegisteMobileActivity.class);
        idleUntil(() -> "验证码获取成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server recorded an SMS to the new number, and the verification code is read from its
        // text.
        List<Map<String, Object>> sms = serverTable("sms");
        assertEquals("13900000009", sms.get(sms.size() - 1).get("mobile"));
        Matcher code = Pattern.compile("验证码是(\\d{6})").matcher((String) sms.get(sms.size() - 1).get("text"));
        assertTrue(code.find());
        type(mobile, R.id.et_registe_code, code.group(1));
        mobile.findViewById(R.id.bt_registe).performClick();
        // The success dialog must name the login name typed in startRegistering.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "恭喜您注册成功\n您的用户名为：zhaomin".equals(String.valueOf(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));

        // Signing in with the password typed earlier proves the account was created.
        signIn("zhaomin", "abc123");
    }

    @Test
    public void aUnitThatIsNotFoundCanBeAdded() {
        RegisteActivity registe = startRegistering();
        // A key that the unit search does not find.
        QueryCompanyActivity units = searchUnits(registe, "湘雅");
        // The empty-result view becoming visible signals that nothing was found.
        idleUntil(() -> units.findViewById(R.id.fl_unit_no_content).getVisibility() == View.VISIBLE);
        units.findViewById(R.id.tv_area_layout_go).performClick();
        AddCompanyActivity add = open(AddCompanyActivity.class);
        // The add screen comes prefilled with the search key.
        assertEquals("湘雅", text(add, R.id.et_unit_name));
        type(add, R.id.et_unit_name, "湘雅社区医院");
        add.findViewById(R.id.rl_szdw_shi).performClick();
        // Each area level is opened from its own row, and the first entry is picked for city,
        // county and town in turn.
        pick(open(AreaActivity.class), R.id.country_lvcountry, 0);
        assertEquals("长沙市", text(add, R.id.tv_szdw_shi));
        add.findViewById(R.id.rl_szdw_xian).performClick();
        pick(open(AreaActivity.class), R.id.country_lvcountry, 0);
        add.findViewById(R.id.rl_szdw_xiang).performClick();
        pick(open(AreaActivity.class), R.id.country_lvcountry, 0);
        add.findViewById(R.id.ll_save_company).performClick();
        // Waits until the registration screen shows the new unit's name, meaning the add screen
        // has returned it.
        idleUntil(() -> "湘雅社区医院".equals(text(registe, R.id.tv_regist_szdw)));

        // The last row of the companies table must be the unit just added, with its name, city and
        // town.
        List<Map<String, Object>> companies = serverTable("companies");
        assertEquals("湘雅社区医院", companies.get(companies.size() - 1).get("companyName"));
        assertEquals("长沙市", companies.get(companies.size() - 1).get("cityName"));
        assertEquals("文艺路街道", companies.get(companies.size() - 1).get("ruralName"));
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        RegisteActivity registe = startRegistering();
        // A blank name is reported first.
        type(registe, R.id.et_registe_xm, "");
        next(registe, R.string.no_regist_name);
        type(registe, R.id.et_registe_xm, "赵敏");
        // A confirmation that differs from the password gets the mismatch message.
        type(registe, R.id.et_registe_passwordok, "abc124");
        next(registe, R.string.no_regist_psw_error);
        // A length of 5 and a length of 19 are both rejected with the size message.
        for (String password : new String[]{"abc12", "abcdefghij123456789"}) {
            type(registe, R.id.et_registe_password, password);
            type(registe, R.id.et_registe_passwordok, password);
            next(registe, R.string.no_regist_passwod_size);
        }
        // 18 characters pass the length check, so the next check fires: no unit has been chosen,
        // because startRegistering never picks one.
        type(registe, R.id.et_registe_password, "abcdefghij12345678");
        type(registe, R.id.et_registe_passwordok, "abcdefghij12345678");
        next(registe, R.string.no_regist_szdwname);
    }
}
